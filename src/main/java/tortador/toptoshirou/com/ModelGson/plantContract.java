/*
 * Gson wrapper that reads the JSON "plantContract" array into basedata entries, in order.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class plantContract {
    @SerializedName("plantContract")
    public ArrayList<basedata> plantContract;

}
