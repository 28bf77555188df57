/*
 * Holds the sixth-period observations of a plot with the same fields and defaults as MPeriod5.
 * Every String except creBy and updBy starts empty, and SentDate starts at 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod6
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

    public String Suggestion = "";
    public String Image = "";
    public String ImagePath = "";

    public long  SentDate = 0;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
