/*
 * Gson model of one village entry, read as code, desc and subDistrict strings from the JSON.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

public class baseVillage {
    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("subDistrict")
    public String subDistrict;
}
