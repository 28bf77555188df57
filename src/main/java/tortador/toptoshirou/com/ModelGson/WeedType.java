/*
 * Gson wrapper that reads the JSON "weedType" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class WeedType {
    @SerializedName("weedType")
    public ArrayList<basedata> weedType;
}
