/*
 * Holds only the disease, insect and weed lists, each defaulting to an empty list.
 */
package tortador.toptoshirou.com.ModelFB.audit_periods

import java.util.ArrayList

data class MasterPeriod4(
        var disease: ArrayList<BaseData> = ArrayList(),
        var insect: ArrayList<BaseData> = ArrayList(),
        var weed: ArrayList<BaseData> = ArrayList()
)
