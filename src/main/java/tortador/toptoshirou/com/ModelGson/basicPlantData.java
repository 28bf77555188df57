/*
 * Gson model of MasterNormal's basicPlantData object, holding eight basedata lookup lists bound by
 * their JSON keys. Its soilType, wastedSpace and waterSupply lists are filled apart from
 * basicData's lists of the same names, since each class reads its own nested JSON object.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class basicPlantData {
    @SerializedName("cuttingHistory")
    public ArrayList<basedata> cuttingHistory;
    @SerializedName("damagedAreaHistory")
    public ArrayList<basedata> damagedAreaHistory;
    @SerializedName("geneCane")
    public ArrayList<basedata> geneCane;
    @SerializedName("insect")
    public ArrayList<basedata> insect;
    @SerializedName("soilImprovementHistory")
    public ArrayList<basedata> soilImprovementHistory;
    @SerializedName("soilType")
    public ArrayList<basedata> soilType;
    @SerializedName("wastedSpace")
    public ArrayList<basedata> wastedSpace;
    @SerializedName("waterSupply")
    public ArrayList<basedata> waterSupply;


}
