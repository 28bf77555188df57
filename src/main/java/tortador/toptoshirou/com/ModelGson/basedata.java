/*
 * Gson model of one coded lookup entry that most list wrappers in this package reuse; because Gson
 * builds it through the default constructor, active and productionYearCode keep their field
 * initializers when the JSON omits those keys.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

public class basedata {
    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("priority")
    public int priority;
    @SerializedName("active")
    public boolean active = true;
    @SerializedName("productionYearCode")
    public String productionYearCode = "";
}
