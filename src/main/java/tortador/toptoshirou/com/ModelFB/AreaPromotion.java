/*
 * Holds the rent amount, start and end dates and document details of one area promotion, with
 * boxed Longs that stay null when unset.
 */
package tortador.toptoshirou.com.ModelFB;

public class AreaPromotion {
    public Long rentAmount;
    public Long startDate;
    public Long endDate;
    public String year;
    public String documentType;
    public String documentNo;
}
