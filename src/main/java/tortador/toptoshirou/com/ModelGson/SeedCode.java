/*
 * Gson wrapper that reads the JSON "seedCode" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SeedCode {
    @SerializedName("seedCode")
    public ArrayList<basedata> seedCode;
}
