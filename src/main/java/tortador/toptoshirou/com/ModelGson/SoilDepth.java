/*
 * Gson wrapper that reads the JSON "soilDepth" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoilDepth {

    @SerializedName("soilDepth")
    public ArrayList<basedata> soilDepth;


}
