/*
 * Pairs each promoted item with an Is flag and an amount, both Strings that default to null:
 * fertilizer rounds 1 to 3, natural fertilizer, dolomite, foliar fertilizer, watering, and
 * injectable contraceptive.
 */
package tortador.toptoshirou.com.ModelFB;

public class ProjectPlant
{
    public String IsProFertilizerRound1;
    public String AmountProFertilizerRound1;
    public String IsProNaturalFertilizer;
    public String AmountProNaturalFertilizer;
    public String IsProDolomite;
    public String AmountProDolomite;
    public String IsProFoliarFertilizer;
    public String AmountProFoliarFertilizer;
    public String IsProWatering;
    public String AmountProWatering;
    public String IsProFertilizerRound2;
    public String AmountProFertilizerRound2;
    public String IsProFertilizerRound3;
    public String AmountProFertilizerRound3;
    public String IsProInjectableContraceptive;
    public String ProInjectableContraceptive;
}
