package tortador.toptoshirou.com.util.wms

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect

import com.google.android.gms.maps.model.Tile
import com.google.android.gms.maps.model.TileProvider

import java.io.ByteArrayOutputStream

/**
 * Wraps another provider and redraws each of its tiles on a canvas of TILE_SIZE pixels, so a
 * 256 px WMS image is shown as sharply as the 512 px tile layers. A missing tile (null or
 * NO_TILE) is passed on unchanged, as is one whose image cannot be decoded.
 */
class CanvasTileProvider(private val tileProvider: TileProvider?) : TileProvider {

    override fun getTile(x: Int, y: Int, zoom: Int): Tile? {
        val tile = tileProvider?.getTile(x, y, zoom) ?: return null
        if (tile === TileProvider.NO_TILE || tile.data == null) {
            return tile
        }
        val source = BitmapFactory.decodeByteArray(tile.data, 0, tile.data.size) ?: return tile

        val bitmap = Bitmap.createBitmap(TILE_SIZE, TILE_SIZE, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawBitmap(source, null, Rect(0, 0, TILE_SIZE, TILE_SIZE), Paint(Paint.FILTER_BITMAP_FLAG))

        val stream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        source.recycle()
        bitmap.recycle()
        return Tile(TILE_SIZE, TILE_SIZE, stream.toByteArray())
    }

    companion object {
        const val TILE_SIZE = 512
    }
}
