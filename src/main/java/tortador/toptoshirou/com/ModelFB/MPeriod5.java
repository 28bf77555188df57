/*
 * Holds the fifth-period observations of a plot: disease, insect, weed, yield estimates, cutting
 * group and type, and wasted space. Every String except creBy and updBy starts as an empty string,
 * and SentDate starts at 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod5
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
