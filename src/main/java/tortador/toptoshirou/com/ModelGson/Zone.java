/*
 * Gson wrapper that reads the JSON "zone" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Zone {
    @SerializedName("zone")
    public ArrayList<basedata> zone;
}
