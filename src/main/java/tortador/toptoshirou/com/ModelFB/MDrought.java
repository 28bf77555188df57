/*
 * Records one drought span as start and end longs, the affected and remaining cane percentages as
 * Strings, and an isDrought flag.
 */
package tortador.toptoshirou.com.ModelFB;

public class MDrought
{
    public long  StartDate;
    public long  EndDate;
    public String CaneDroughtPercent;
    public String CaneBalancePercent;
    public boolean isDrought ;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
