/*
 * Holds the first-period observations of a plot as public fields with no behavior. Every String
 * field except creBy and updBy starts as an empty string, so an unfilled value reads "" and a null
 * check will not catch it. SentDate starts at 0, and the audit fields have no initializer, so
 * their Strings are null and their longs 0 until assigned.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod1
{
    /**
     * Dates in this class are Strings, unlike SentDate and the audit timestamps, which are longs.
     */
    public String PlantDate = "";

    public String FertilizerRoundDate = "";
    public String NaturalFertilizerDate = "";
    public String DolomiteDate = "";

    /**
     * Amounts are Strings, so they must be parsed before any arithmetic.
     */
    public String AmountWatering = "";
    public String AmountFoliarFertilizer = "";

    public String GerminationPercent = "";
    public String Groove = "";
    public String GrooveType = "";
    public String RipperMode = "";
    public String HardSoilBlast = "";

    public String FertilizerMode = "";      // วิธีการให้ปุ๋ย
    public String fertilizerType = "";      // ปุ๋ยเคมี
    public String SeedCode = "";            // พันธ์อ้อ

    public String SoilMoisture = "";        // ความชื้น
    public String Watering = "";            // เปิดน้ำ
    public String PreservationLeaf = "";    // รักษาใบและลำ
    public String FoliarFertilizer = "";    // ปุ๋ยทางใบ
    public String GreenManure = "";         // ปลูกพืชปุ๋ยสด
    public String InjectableContraceptive = "";     // ยาฉีดคุมเพดาน
    public String Weed = ""; //ระดับวัชพืช

    public String weeding = "";// การกำจัด
    public String weedingMethod = "";// วิธีการกำจัด
    public String reasonsNoWeeding = "";// เหตุผลไม่กำจัด
    public String weedingTools = "";// เครื่องมือกำจัด
    public String weedingChemical = "";// เคมีกำจัด
    public String weedingChemicalRate = "";// อัตราเคมีกำจัด

    public String CuttingType = "";
    public String FertilizerRound = "";
    public String AmountFertilizerRound = "";

    public String NaturalFertilizer = "";
    public String AmountNaturalFertilizer = "";

    public String Dolomite = "";
    public String AmountDolomite = "";

    /**
     * The ton per rai and total ton estimates are independent Strings; nothing here derives one
     * from the other.
     */
    public String EvaluationTonPerRai = "";
    public String EvaluationTotalTon = "";

    /**
     * Only this period class carries the full repairing-cane group of status, area, notify date,
     * end date and its own ton per rai estimate.
     */
    public String RepairingCane = "";
    public String repairingCaneStatus = "";
    public String repairingCaneArea = "";
    public String repairingCaneNotifyDate = "";
    public String repairingCaneEndDate = "";
    public String evaluationTonPerRaiRepairing = "";


    public String Suggestion = "";
    public String Image = "";
    public String ImagePath = "";

    /**
     * SentDate stays 0 until assigned, because it is initialized explicitly.
     */
    public long  SentDate = 0;
    /**
     * With no initializer, creBy and updBy stay null and creDt and updDt stay 0 until assigned.
     */
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
