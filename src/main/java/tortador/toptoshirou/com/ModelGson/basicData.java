/*
 * Gson model of MasterNormal's basicData object, holding twelve basedata lookup lists bound by
 * their JSON keys. Each list keeps the JSON array order, and a key absent from the JSON leaves its
 * list null, so callers must null-check before iterating.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class basicData {
    @SerializedName("caneDelivery")
    public ArrayList<basedata> caneDelivery;
    @SerializedName("hardSoilBlastBy")
    public ArrayList<basedata> hardSoilBlastBy;
    @SerializedName("landUsage")
    public ArrayList<basedata> landUsage;
    @SerializedName("nearbyPlants")
    public ArrayList<basedata> nearbyPlants;
    @SerializedName("riskLevelOfTheArea")
    public ArrayList<basedata> riskLevelOfTheArea;
    @SerializedName("selfLand")
    public ArrayList<basedata> selfLand;
    /**
     * soilType, wastedSpace and waterSupply also exist in basicPlantData; the two are filled from
     * separate JSON objects and stay independent.
     */
    @SerializedName("soilType")
    public ArrayList<basedata> soilType;
    @SerializedName("subsidy")
    public ArrayList<basedata> subsidy;
    @SerializedName("theEaseOfTransportation")
    public ArrayList<basedata> theEaseOfTransportation;
    @SerializedName("titleDeedType")
    public ArrayList<basedata> titleDeedType;
    @SerializedName("wastedSpace")
    public ArrayList<basedata> wastedSpace;
    @SerializedName("waterSupply")
    public ArrayList<basedata> waterSupply;
}
