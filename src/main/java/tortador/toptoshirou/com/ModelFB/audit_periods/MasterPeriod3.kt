/*
 * Groups seven mutable lists of BaseData entries, one per category; every list starts empty, so an
 * instance can be built with no arguments.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

import java.util.ArrayList

data class MasterPeriod3(
        var fertilizerChemical: ArrayList<BaseData> = ArrayList(),
        var disease: ArrayList<BaseData> = ArrayList(),
        var insect: ArrayList<BaseData> = ArrayList(),
        var weed: ArrayList<BaseData> = ArrayList(),
        var plantationStatus: ArrayList<BaseData> = ArrayList(),
        var plantationModel: ArrayList<BaseData> = ArrayList(),
        var plantFullArea: ArrayList<BaseData> = ArrayList()
)
