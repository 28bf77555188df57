/*
 * Records a home location with its center point, suggestion, linked profile and creator.
 */
package tortador.toptoshirou.com.ModelFB;

public class mFarmerHome {
    public bnm_profile bnm_profile;
    public String bnm;
    public Coordinates coordinatesCenter;
    public String Suggestion;
    public String creBy;
    public long  creDt;
}
