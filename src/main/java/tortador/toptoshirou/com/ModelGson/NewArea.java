/*
 * Gson wrapper that reads the JSON "newArea" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NewArea {
    @SerializedName("newArea")
    public ArrayList<basedata> newArea;
}
