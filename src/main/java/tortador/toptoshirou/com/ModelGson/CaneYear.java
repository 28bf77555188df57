/*
 * Gson model of one year entry whose code and status are read as JSON numbers into longs.
 */
package tortador.toptoshirou.com.ModelGson;

import com.google.gson.annotations.SerializedName;

public class CaneYear {
    @SerializedName("code")
    public long code;
    @SerializedName("desc")
    public String desc;
    @SerializedName("status")
    public long  status;
}
