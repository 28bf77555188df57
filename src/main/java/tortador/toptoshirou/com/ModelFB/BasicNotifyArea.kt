/*
 * Holds nine mutable lists of BaseData entries in one object; each starts as its own empty list,
 * so a fresh instance never has a null list.
 */
package tortador.toptoshirou.com.ModelFB

import java.util.ArrayList

/**
 * Because every parameter has a default, a no-argument constructor exists.
 */
data class BasicNotifyArea (
    var areaCondition : ArrayList<BaseData> = arrayListOf(),
    var areaGrade : ArrayList<BaseData> = arrayListOf(),
    var joinProject : ArrayList<BaseData> = arrayListOf(),
    var plantStatus : ArrayList<BaseData> = arrayListOf(),
    var tillageStatus : ArrayList<BaseData> = arrayListOf(),
    var reasonCancelNotifyArea : ArrayList<BaseData> = arrayListOf(),
    var soilSlope : ArrayList<BaseData> = arrayListOf(),
    var soilType : ArrayList<BaseData> = arrayListOf(),
    var waterSupply : ArrayList<BaseData> = arrayListOf())
