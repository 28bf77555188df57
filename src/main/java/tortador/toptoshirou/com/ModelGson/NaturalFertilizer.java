/*
 * Gson wrapper that reads the JSON "naturalFertilizer" array into basedata entries, in order.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NaturalFertilizer {
    @SerializedName("naturalFertilizer")
    public ArrayList<basedata> naturalFertilizer;
}
