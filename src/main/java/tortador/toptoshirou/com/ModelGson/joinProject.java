/*
 * Gson wrapper that reads the JSON "joinProject" array into basedata entries, in order.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class joinProject {
    @SerializedName("joinProject")
    public ArrayList<basedata> joinProject;
}
