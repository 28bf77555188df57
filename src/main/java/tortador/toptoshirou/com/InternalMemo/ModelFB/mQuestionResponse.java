/*
 * Holds one answer's weight, note and action text, and its list of mImage entries.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

import java.util.ArrayList;

public class mQuestionResponse {

    public int Weight;
    public String Note;
    public String Action;
    public ArrayList<mImage> Image;

}
