/*
 * Gson wrapper that reads the JSON "soilSlope" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SoilSlope {
    @SerializedName("soilSlope")
    public ArrayList<basedata> soilSlope;


}
