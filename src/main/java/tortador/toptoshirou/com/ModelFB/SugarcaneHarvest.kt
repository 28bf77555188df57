/*
 * Four mutable, nullable fields, all defaulting to null, so each is optional.
 */
package tortador.toptoshirou.com.ModelFB

data class SugarcaneHarvest(
    var cutBy: String? = null,
    var cutByOther: String? = null,
    var dateStartCut: Long? = null,
    var needCut: String? = null
)
