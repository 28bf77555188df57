/*
 * Gson wrapper that reads the JSON "subDistrict" array into baseSubDistrict entries, null if
 * absent.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SubDistrict {
    @SerializedName("subDistrict")
    public ArrayList<baseSubDistrict> subDistrict;
}
