/*
 * Describes one question by its name, response type string and mandatory flag, plus its list of
 * ChoiceResponse options.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

import java.util.ArrayList;

public class Question {
    public String Name;
    public String TypeResponse;
    public boolean isMandatory;
    public ArrayList<ChoiceResponse> ChoiceResponse;

}
