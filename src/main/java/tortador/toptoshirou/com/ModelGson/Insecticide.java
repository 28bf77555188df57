/*
 * Gson wrapper that reads the JSON "insecticide" array into basedata entries, in order.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Insecticide {
    @SerializedName("insecticide")
    public ArrayList<basedata> insecticide;
}
