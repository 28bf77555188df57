/*
 * Bundles one area notification: a key, create, update and remove stamps, a notify number, and
 * nested area, farmer, variety, planting, harvest and review records.
 */
package tortador.toptoshirou.com.ModelFB

import tortador.toptoshirou.com.LandMeasure.PlantNotifyReview

/**
 * Every parameter has a default, so a no-argument constructor exists. The three Long stamps
 * default to zero rather than null.
 */
data class NotifyAreas(
    var keyRef: String? = null,
    var creBy: String? = null,
    var creDt: Long = 0,
    var updBy: String? = null,
    var updDt: Long = 0,
    var removeBy: String? = null,
    var removeDt: Long = 0,
    var notifyNo: String? = null,
    var areasInformation:AreasInformation?= null,
    var farmerInformation:FarmerInformation?= null,
    var needSugarcaneVarieties:NeedSugarcaneVarieties? = null,
    var plant:Plant? = null,
    var sugarcaneHarvest:SugarcaneHarvest? = null,
    var areaReview: PlantNotifyReview.AreaReview? =null
)
