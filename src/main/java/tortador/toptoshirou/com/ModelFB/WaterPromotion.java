/*
 * Holds a water promotion: a boxed yearAmount, which may be null, plus three year Strings.
 */
package tortador.toptoshirou.com.ModelFB;

public class WaterPromotion {
    public Long yearAmount;
    public String startYear;
    public String endYear;
    public String year;
}
