/*
 * Records a response with its creation time and creator, plus a list of mQuestionResponse entries.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

import java.util.ArrayList;

public class mAuditFormResponse {

    public long creDt;
    public String creBy;

    public ArrayList<mQuestionResponse> QuestionResponse;

}
