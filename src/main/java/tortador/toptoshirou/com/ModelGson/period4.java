/*
 * Gson model of MasterNormal's period4 object, holding six basedata lookup lists; the field order
 * differs from period2 and period3 but has no effect, since Gson binds by key.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class period4 {
    @SerializedName("disease")
    public ArrayList<basedata> disease;
    @SerializedName("insect")
    public ArrayList<basedata> insect;
    @SerializedName("weed")
    public ArrayList<basedata> weed;
    @SerializedName("cardingCaneLeaves")
    public ArrayList<basedata> cardingCaneLeaves;
    @SerializedName("repairingCaneStatus")
    public ArrayList<basedata> repairingCaneStatus;
    @SerializedName("cuttingType")
    public ArrayList<basedata> cuttingType;
}
