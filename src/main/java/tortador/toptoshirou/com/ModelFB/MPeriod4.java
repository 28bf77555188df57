/*
 * Holds the fourth-period observations of a plot: disease, insect, weed and weeding fields,
 * repairing status, yield estimates, cutting group and type, wasted space and cane-leaf handling.
 * Every String except creBy and updBy starts as an empty string, and SentDate starts at 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod4
{
    public String Disease = "";
    public String Insect = "";
    public String Weed = "";

    public String weeding = "";// การกำจัด
    public String weedingMethod = "";// วิธีการกำจัด
    public String reasonsNoWeeding = "";// เหตุผลไม่กำจัด
    public String weedingTools = "";// เครื่องมือกำจัด
    public String weedingChemical = "";// เคมีกำจัด
    public String weedingChemicalRate = "";// อัตราเคมีกำจัด

    /**
     * Only the repairing status is kept here, without the area and dates that MPeriod1 carries.
     */
    public String repairingCaneStatus = "";
    public String EvaluationTonPerRai = "";
    public String EvaluationTotalTon = "";
    public String GroupCutting = "";
    public String CuttingType = "";
    /**
     * Wasted space is stored both in rai and as a percent, and nothing links the two.
     */
    public String WastedSpaceRai = "";
    public String WastedSpacePercent = "";
    public String cardingCaneLeaves = "";
    public String Suggestion = "";
    public String Image = "";
    public String ImagePath = "";


    public long  SentDate = 0;
    /**
     * The audit fields have no initializer, so their Strings read null and their longs 0 until
     * assigned.
     */
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
