/*
 * Records the harvest outcome of a plot: cane type and year, land number, area, cutting dates and
 * shares, evaluated versus real yield, and prices. Unlike the earlier period classes, its Strings
 * have no initializer and stay null when unset. yieldAccuracyPercent is only stored and is not
 * computed here from the two yields.
 */
package tortador.toptoshirou.com.ModelFB;

public class MPeriod8 {
    public String caneTypeId;
    public String caneTypeName;
    public String caneYearId;
    public String caneYearName;
    public String landNo;
    public String plantName;
    public String area;
    public String ccsValue;
    public String groupCutting;
    public String caneTypeCutting;
    public String yieldEvaluateTonPerRai;
    public String yieldRealTonPerRai;
    public String yieldAccuracyPercent;
    public String percentCaneFreshly;
    public String percentCaneBurn;
    public String percentCutByCar;
    public String percentCutByPeople;
    public String cutPlanDate;
    public String cutStartDate;
    public String cutEndDate;
    public String cutProceedIssue;
    public String cutCaneBreedTon;
    public String cutTradeTon;
    public String suggestion;

    /**
     * Prices are boxed Doubles, so an unset price is null, and unboxing it in arithmetic throws
     * NullPointerException.
     */
    public Double priceCaneFreshly;
    public Double priceCCS;
    public Double priceCaneBurn;
    public Double priceHelp;
    public Double priceTotal;
    public String creBy;
    public long creDt;
    public String updBy;
    public long updDt;
}
