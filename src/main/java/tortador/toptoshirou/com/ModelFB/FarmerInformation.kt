/*
 * Holds seventeen nullable String fields in one mutable object; each defaults to null, so an
 * instance built with no arguments is valid and any field may be unset.
 */
package tortador.toptoshirou.com.ModelFB

/**
 * The generated equals, hashCode and copy cover all seventeen fields, and even count-like values
 * such as quota are stored as strings.
 */
data class FarmerInformation(
    var address: String? = null,
    var fName: String? = null,
    var growCourse: String? = null,
    var growSugarcane: String? = null,
    var name: String? = null,
    var phone: String? = null,
    var promoter: String? = null,
    var quota: String? = null,
    var surname: String? = null,
    var tractor: String? = null,
    var tractorNumber: String? = null,
    var training: String? = null,
    var truck: String? = null,
    var truckEtc: String? = null,
    var truckWheel10: String? = null,
    var truckWheel6: String? = null,
    var zone: String? = null
)
