/*
 * Gson model of the period1 object nested in MasterNormal, holding sixteen basedata lookup lists,
 * each bound to the JSON key of the same name. Each list keeps the JSON array order, and a key
 * missing from the response leaves its list null.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class period1 {
    @SerializedName("fertilizerMode")
    public ArrayList<basedata> fertilizerMode;
    @SerializedName("weeding")
    public ArrayList<basedata> weeding;

    @SerializedName("weedingTools")
    public ArrayList<basedata> weedingTools;
    @SerializedName("weedingMethod")
    public ArrayList<basedata> weedingMethod;
    /**
     * foliarFertilizer and watering also appear in period2 and period3; each period class reads
     * its own nested object, so these lists stay independent.
     */
    @SerializedName("foliarFertilizer")
    public ArrayList<basedata> foliarFertilizer;
    @SerializedName("weedingChemical")
    public ArrayList<basedata> weedingChemical;
    @SerializedName("dolomite")
    public ArrayList<basedata> dolomite;
    @SerializedName("watering")
    public ArrayList<basedata> watering;
    @SerializedName("injectableContraceptive")
    public ArrayList<basedata> injectableContraceptive;
    @SerializedName("greenManure")
    public ArrayList<basedata> greenManure;
    @SerializedName("reasonsNoWeeding")
    public ArrayList<basedata> reasonsNoWeeding;
    @SerializedName("preservationLeaf")
    public ArrayList<basedata> preservationLeaf;
    @SerializedName("ripperMode")
    public ArrayList<basedata> ripperMode;
    @SerializedName("grooveType")
    public ArrayList<basedata> grooveType;
    @SerializedName("groove")
    public ArrayList<basedata> groove;
    @SerializedName("soilMoisture")
    public ArrayList<basedata> soilMoisture;

}
