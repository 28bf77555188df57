/*
 * Groups seven mutable lists of BaseData code/description pairs, each starting as its own empty
 * ArrayList.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

/**
 * Because every parameter has a default, the class can be created empty with no arguments and then
 * filled through its var properties.
 */
data class MasterPeriod2(
    var fertilizerChemical: ArrayList<BaseData> = ArrayList(),
    var disease: ArrayList<BaseData> = ArrayList(),
    var insect: ArrayList<BaseData> = ArrayList(),
    var weed: ArrayList<BaseData> = ArrayList(),
    var germinationPercentCheck: ArrayList<BaseData> = ArrayList(),
    var repairingCane: ArrayList<BaseData> = ArrayList(),
    var repairingCaneReview: ArrayList<BaseData> = ArrayList()
)
