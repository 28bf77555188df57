/*
 * Gson model of one sub-district entry, read as code, desc and district strings from the JSON.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

public class baseSubDistrict {
    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("district")
    public String district;
}
