/*
 * Gson root model for a master-data JSON object that nests basicData, basicPlantData, three
 * basedata lists and the period1 to period4 objects, each bound by its JSON key. Any key missing
 * from the JSON leaves its field null, so callers must check before use.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MasterNormal {
    @SerializedName("basicData")
    public basicData basicData;
    @SerializedName("basicPlantData")
    public basicPlantData basicPlantData;
    @SerializedName("fertilizerFormula")
    public ArrayList<basedata> fertilizerFormula;
    @SerializedName("fertilizerType")
    public ArrayList<basedata> fertilizerType;
    @SerializedName("naturalFertilizerFormula")
    public ArrayList<basedata> naturalFertilizerFormula;
    @SerializedName("period1")
    public period1 period1;
    @SerializedName("period2")
    public period2 period2;
    @SerializedName("period3")
    public period3 period3;
    @SerializedName("period4")
    public period4 period4;
}
