/*
 * A code and description pair with empty defaults, which BaseDataCodeComparator sorts by code.
 */
package tortador.toptoshirou.com.ModelFB

data class BaseData(
        var code: String = "",
        var desc: String = ""
)
