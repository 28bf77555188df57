/*
 * Gson model of MasterNormal's period3 object, with five basedata lookup lists bound by JSON key
 * and left null when that key is absent.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class period3 {
    @SerializedName("insect")
    public ArrayList<basedata> insect;
    @SerializedName("weed")
    public ArrayList<basedata> weed;
    @SerializedName("disease")
    public ArrayList<basedata> disease;
    @SerializedName("foliarFertilizer")
    public ArrayList<basedata> foliarFertilizer;
    @SerializedName("watering")
    public ArrayList<basedata> watering;
}
