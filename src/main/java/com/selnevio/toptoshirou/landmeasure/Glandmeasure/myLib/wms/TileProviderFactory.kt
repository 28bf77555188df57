/*
 * Builds Google Maps tile providers that fetch map images by URL, as anonymous WMSTileProvider
 * subclasses whose getTileUrl the map calls for each tile. One builds a WMS GetMap request from a
 * tile's x, y and zoom. The other fills {x}, {y} and {z} placeholders in a URL template. Both log
 * every URL they build.
 */
package com.selnevio.toptoshirou.landmeasure.Glandmeasure.myLib.wms

import android.util.Log
import com.google.android.gms.maps.model.TileProvider
import tortador.toptoshirou.com.util.wms.WMSTileProvider
import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

class TileProviderFactory {
    /**
     * With %f and Locale.US, each bbox number is written with a dot and six decimals, so -0.5
     * becomes -0.500000 whatever the device locale is. A null baseApi, layer or style is written
     * as the text null.
     */
    fun getTileProviderWMS(baseApi: String?, layer: String?, style: String?): TileProvider? {
        // The 256 by 256 tile size matches the width=256 and height=256 asked for in the request.
        val w: TileProvider = object : WMSTileProvider(256, 256) {
            // Synchronized, so this provider builds only one tile URL at a time.
            @Synchronized
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                getBoundingBox(x, y, zoom)
                // baseApi, layer and style are passed to String.format as arguments, so
                // a '%' in any of them is kept as it is.
                val s = ("%s?service=WMS&version=1.0.0&request=GetMap&layers=%s" +
                        "&bbox=%f,%f,%f,%f&width=256&height=256" +
                        "&styles=%s&srs=EPSG:4326" +
                        "&format=image/png&transparent=true")
                // bbox order: west, south, east, north
                val s2 = String.format(
                    Locale.US,
                    s,
                    baseApi, layer,
                    tile2lon(x,zoom), tile2lat(y+1,zoom), tile2lon(x+1,zoom), tile2lat(y,zoom),
                    style
                    )

                var url: URL? = null
                try {
                    url = URL(s2)
                    Log.i("utlWms", url.toString());
                } catch (e: MalformedURLException) {
                    throw AssertionError(e)
                }
                return url!!
            }
        }
        return w
    }

    fun getTileProviderTile(baseApi: String): TileProvider? {
        // Every occurrence of each placeholder is replaced. With the template {z}/{x}/{y}.png and
        // x=3, y=5, zoom=4, the URL is 4/3/5.png. The template must therefore hold a full, valid
        // URL.
        val w: TileProvider = object : WMSTileProvider(512, 512) {
            @Synchronized
            override fun getTileUrl(x: Int, y: Int, zoom: Int): URL {
                val s = baseApi
                    .replace("{x}", x.toString())
                    .replace("{y}", y.toString())
                    .replace( "{z}", zoom.toString())

                var url: URL? = null
                try {
                    url = URL(s)
                    Log.i("utlTile", url.toString());
                } catch (e: MalformedURLException) {
                    throw AssertionError(e)
                }
                return url!!
            }
        }
        return w
    }

}
