/*
 * Gson wrapper that reads the JSON "fertilizer" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Fertilizer {
    @SerializedName("fertilizer")
    public ArrayList<basedata> fertilizer;
}
