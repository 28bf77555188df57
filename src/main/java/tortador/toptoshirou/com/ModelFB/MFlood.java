/*
 * Records one flood span as start and end longs, the affected and remaining cane percentages as
 * Strings, and an isFlood flag.
 */
package tortador.toptoshirou.com.ModelFB;

public class MFlood
{
    public long  StartDate;
    public long  EndDate;
    public String CaneFloodPercent;
    public String CaneBalancePercent;
    public boolean isFlood ;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
