/*
 * Gson wrapper that reads the JSON "stockType" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StockType {
    @SerializedName("stockType")
    public ArrayList<basedata> stockType;
}
