/*
 * Holds the seventh-period observations of a plot, with the MPeriod6 fields plus caneVarietiesTon.
 * Every String except creBy and updBy starts as an empty string, and SentDate starts at 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod7
{
    public String Disease = "";
    public String Insect = "";
    public String Weed = "";

    public String EvaluationTonPerRai = "";
    public String EvaluationTotalTon = "";

    public String GroupCutting = "";
    public String CuttingType = "";

    public String WastedSpaceRai = "";
    public String WastedSpacePercent = "";

    public String caneVarietiesTon = "";

    public String Suggestion = "";
    public String Image = "";
    public String ImagePath = "";

    public long  SentDate = 0;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
