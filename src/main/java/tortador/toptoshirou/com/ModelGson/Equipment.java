/*
 * Gson wrapper that reads the JSON "equipment" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Equipment {
    @SerializedName("equipment")
    public ArrayList<basedata> equipment;
}
