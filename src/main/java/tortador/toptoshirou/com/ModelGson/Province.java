/*
 * Gson wrapper that reads the JSON "province" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Province {
    @SerializedName("province")
    public ArrayList<basedata> province;
}
