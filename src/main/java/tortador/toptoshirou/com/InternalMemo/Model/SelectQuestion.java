/*
 * Wraps a public list of mSelectQuestion entries, each holding one selection flag.
 */
package tortador.toptoshirou.com.InternalMemo.Model;

import java.util.ArrayList;

public class SelectQuestion {

    public ArrayList<mSelectQuestion> mSelectQuestionList;
}
