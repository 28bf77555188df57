/*
 * Gson wrapper that reads the JSON "areaGrade" array into basedata entries.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class areaGrade {
    @SerializedName("areaGrade")
    public ArrayList<basedata> areaGrade;
}
