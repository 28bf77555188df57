/*
 * Gson wrapper that reads the JSON "village" array into baseVillage entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Village {
    @SerializedName("village")
    public ArrayList<baseVillage> village;
}
