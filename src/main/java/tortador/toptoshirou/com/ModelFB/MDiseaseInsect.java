/*
 * Records one disease and insect observation, with amounts as Strings and long create and update
 * timestamps that read 0 until assigned.
 */
package tortador.toptoshirou.com.ModelFB;

public class MDiseaseInsect
{
    public String disease;
    public String caneDiseasePercent;
    public String insect;
    public String caneInsectNumber;
    public String caneInsectPercent;
    public long  creDt;
    public String creBy;
    public long  updDt;
    public String updBy;
}
