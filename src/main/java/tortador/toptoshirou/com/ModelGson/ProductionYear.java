/*
 * Gson wrapper that reads the JSON "productionYear" array into CaneYear entries, not basedata.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductionYear {
    @SerializedName("productionYear")
    public ArrayList<CaneYear> productionYear;
}
