package tortador.toptoshirou.com.util.wms

import com.google.android.gms.maps.model.UrlTileProvider

/**
 * A tile provider whose subclass builds each tile's URL (a WMS GetMap request or a tile template)
 * from the tile's x, y and zoom. The helpers turn a Web Mercator tile into longitude and latitude
 * (EPSG:4326), as the WMS bbox needs.
 */
abstract class WMSTileProvider(width: Int, height: Int) : UrlTileProvider(width, height) {

    /**
     * The tile's bounds as west, south, east, north in degrees.
     */
    fun getBoundingBox(x: Int, y: Int, zoom: Int): DoubleArray {
        return doubleArrayOf(tile2lon(x, zoom), tile2lat(y + 1, zoom), tile2lon(x + 1, zoom), tile2lat(y, zoom))
    }

    /**
     * Longitude of the west edge of tile column x; x = 2^zoom gives the east edge of the world.
     */
    fun tile2lon(x: Int, zoom: Int): Double {
        return x / Math.pow(2.0, zoom.toDouble()) * 360.0 - 180.0
    }

    /**
     * Latitude of the north edge of tile row y (row 0 is the north end of Web Mercator).
     */
    fun tile2lat(y: Int, zoom: Int): Double {
        val n = Math.PI - 2.0 * Math.PI * y / Math.pow(2.0, zoom.toDouble())
        return Math.toDegrees(Math.atan(Math.sinh(n)))
    }
}
