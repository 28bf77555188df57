/*
 * Gson wrapper that reads the JSON "disease" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class DiseaseType {
    @SerializedName("disease")
    public ArrayList<basedata> disease;
}
