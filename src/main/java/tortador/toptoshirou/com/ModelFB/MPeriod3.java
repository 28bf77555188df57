/*
 * Holds the third-period observations of a plot: fertilizer, germination, disease, insect,
 * watering, foliar fertilizer, weed and weeding fields, and yield estimates. Every String except
 * creBy and updBy starts as an empty string, and SentDate starts at 0.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod3
{
    public String FertilizerMode = "";
    public String fertilizerType = "";
    public String FertilizerRound = "";
    public String AmountFertilizerRound = "";
    public String FertilizerRoundDate = "";

    public String GerminationPercent = "";
    public String Disease = "";
    public String Insect = "";

    public String Watering = "";
    public String AmountWatering = "";

    public String FoliarFertilizer = "";
    public String AmountFoliarFertilizer = "";

    public String InjectableWeed = "";
    public String Weed = "";

    public String weeding = "";// การกำจัด
    public String weedingMethod = "";// วิธีการกำจัด
    public String reasonsNoWeeding = "";// เหตุผลไม่กำจัด
    public String weedingTools = "";// เครื่องมือกำจัด
    public String weedingChemical = "";// เคมีกำจัด
    public String weedingChemicalRate = "";// อัตราเคมีกำจัด

    /**
     * caneVarietiesTon appears here and in MPeriod7, but not in MPeriod2.
     */
    public String caneVarietiesTon = "";
    public String EvaluationTonPerRai = "";
    public String EvaluationTotalTon = "";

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
