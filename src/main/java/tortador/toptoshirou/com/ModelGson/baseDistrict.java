/*
 * Gson model of one district entry, read as code, desc and province strings from the JSON.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

public class baseDistrict {

    @SerializedName("code")
    public String code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("province")
    public String province;

}
