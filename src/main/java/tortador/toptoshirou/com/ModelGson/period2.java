/*
 * Gson model of MasterNormal's period2 object: seven basedata lookup lists bound by their JSON
 * keys, each left null when its key is absent.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class period2 {
    @SerializedName("insect")
    public ArrayList<basedata> insect;
    @SerializedName("weed")
    public ArrayList<basedata> weed;
    @SerializedName("disease")
    public ArrayList<basedata> disease;
    @SerializedName("foliarFertilizer")
    public ArrayList<basedata> foliarFertilizer;
    @SerializedName("injectableWeed")
    public ArrayList<basedata> injectableWeed;
    @SerializedName("watering")
    public ArrayList<basedata> watering;
    /**
     * Binds only the exact "repairingCane" key, separate from period4's "repairingCaneStatus".
     */
    @SerializedName("repairingCane")
    public ArrayList<basedata> repairingCane;
}
