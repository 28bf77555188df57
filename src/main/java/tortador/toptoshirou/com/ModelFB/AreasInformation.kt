/*
 * Mutable record of an area's size, cane type, scheduled harvest time and other plants; every
 * field defaults to null.
 */
package tortador.toptoshirou.com.ModelFB

data class AreasInformation(
        var area: Double? = null,
        var caneType: String? = null,
        var dateScheduledHarvest: Long? = null,
        var otherPlants: String? = null
)
