/*
 * Gson wrapper that reads the JSON "district" array into baseDistrict entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class District {
    @SerializedName("district")
    public ArrayList<baseDistrict> district;
}
