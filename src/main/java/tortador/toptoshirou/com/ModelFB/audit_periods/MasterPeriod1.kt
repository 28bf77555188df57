/*
 * Groups three lists of code/description pairs, each starting as its own empty ArrayList.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

data class MasterPeriod1(
    var fertilizerChemical: ArrayList<BaseData> = ArrayList(),
    var soilMoisture: ArrayList<BaseData> = ArrayList(),
    var weed: ArrayList<BaseData> = ArrayList()
)
