/*
 * Gson wrapper that reads the JSON "caneType" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CaneType {
    @SerializedName("caneType")
    public ArrayList<basedata> caneType;
}
