/*
 * Holds a code, name and surname; MPlant, mFarmerHome and mPlantPre embed it.
 */
package tortador.toptoshirou.com.ModelFB;

public class bnm_profile {
    public String code;
    public String name;
    public String surname;
}
