/*
 * Receives a bitmap loaded by Glide and re-encodes it as full-quality JPEG bytes into the shared
 * BaseActivity.DataImage field. It then loads those bytes into the owner's imageIV view, so the
 * view shows the stored bytes.
 */
package tortador.toptoshirou.com.LandMeasure

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

import tortador.toptoshirou.com.BaseActivity
import tortador.toptoshirou.com.R

import java.io.ByteArrayOutputStream

internal class AreaImageTarget(private val owner: PlantNotifyReview) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap?, glideAnimation: GlideAnimation<in Bitmap>) {
        val stream = ByteArrayOutputStream()
        // A null bitmap writes nothing, so DataImage becomes an empty array rather than null.
        resource?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        BaseActivity.DataImage = stream.toByteArray()
        Glide.with(owner).load(BaseActivity.DataImage).crossFade().into(owner.findViewById<View>(R.id.imageIV) as ImageView)
    }

    /**
     * A failed load is ignored, and DataImage and the view keep their previous values.
     */
    override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {}
}
