/*
 * Pairs a choice's display name with an integer weight, both public fields.
 */
package tortador.toptoshirou.com.InternalMemo.ModelFB;

public class ChoiceResponse {

    public String Name;
    public int Weight;


}
