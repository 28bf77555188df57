/*
 * Pairs a code with a description; both default to empty strings, never null.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

data class BaseData(
    var code: String = "",
    var desc: String = ""
)
