/*
 * Gson wrapper that reads the JSON "plantStatus" array into basedata entries, in order.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlantStatus {
    @SerializedName("plantStatus")
    public ArrayList<basedata> plantStatus;
}
