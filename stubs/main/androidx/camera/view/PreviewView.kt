/*
 * Stand-in for androidx.camera:camera-view's PreviewView: the served versions (1.5.3, 1.6.1) need
 * androidx.core >= 1.7, beyond what aapt1 links here. The camera is a device; this view shows
 * nothing and its `bitmap` is the frame a test or caller put in `frame` (null when there is none).
 */
package androidx.camera.view

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.widget.FrameLayout

open class PreviewView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Shared by all views; CameraX gives null until a preview is showing.
     */
    val bitmap: Bitmap?
        get() = frame

    companion object {
        /** The frame every preview answers with; a device would give the camera's current image. */
        @JvmStatic
        var frame: Bitmap? = null
    }
}
