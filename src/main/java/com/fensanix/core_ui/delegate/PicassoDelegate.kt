/*
 * Turns a URL and a set of option flags into one Picasso request per loadImage call, then loads it
 * into an ImageView. The view can be clipped to a rounded outline that every call shares. The
 * Picasso instance is created on the first loadImage or cancel and reused after that, so loads and
 * cancels go through the same instance.
 */
package com.fensanix.core_ui.delegate

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.squareup.picasso.Callback
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

/**
 * Loads images from URLs into views through Picasso, with the app's choices: placeholder and error
 * images, fitting, caching, a transformation, and rounded corners.
 */
class PicassoDelegate(val context: Context) {

    /**
     * Built from the application context rather than the given one, so the cached instance does
     * not keep an Activity context alive.
     */
    private val picasso: Picasso by lazy { Picasso.Builder(context.applicationContext).build() }

    fun loadImage(
        url: String,
        view: ImageView,
        @DrawableRes placeholder: Int = 0,
        @DrawableRes error: Int = 0,
        rounded: Boolean = false,
        allowCache: Boolean = true,
        resize: Boolean = true,
        centerCrop: Boolean = true,
        skipMemoryCache: Boolean = !allowCache,
        skipNetworkCache: Boolean = !allowCache,
        transformation: Transformation? = null,
        config: Bitmap.Config? = null,
        callback: Callback? = null
    ) {
        val request = picasso.load(url)
        // Zero, the default, means "no resource", so the request gets no placeholder or error
        // image.
        if (placeholder != 0) request.placeholder(placeholder)
        if (error != 0) request.error(error)
        if (resize) {
            // fit() sizes the bitmap to the view's measured size; centerCrop fills the view and
            // crops the overflow, while centerInside shows the whole image inside it.
            request.fit()
            if (centerCrop) request.centerCrop() else request.centerInside()
        }
        // Skips both reading and writing the memory cache; with allowCache false, this and the
        // network skip both apply by default.
        if (skipMemoryCache) request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        if (skipNetworkCache) request.networkPolicy(NetworkPolicy.NO_CACHE)
        transformation?.let { request.transform(it) }
        config?.let { request.config(it) }
        // Set on every call, so a view reused for a non-rounded load has its clipping turned off
        // again.
        view.clipToOutline = rounded
        if (rounded) view.outlineProvider = roundedOutline
        request.into(view, callback)
    }

    /**
     * Stops any pending load into this view, so a late result cannot overwrite a newer image.
     */
    fun cancel(view: ImageView) = picasso.cancelRequest(view)

    private val roundedOutline = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            // Radius in pixels is 8 dp times the screen density; for example, at density 2.0 it is
            // 16 px. Bounds follow the view's size at the time the outline is asked for.
            outline.setRoundRect(0, 0, view.width, view.height, CORNER_RADIUS_DP * view.resources.displayMetrics.density)
        }
    }

    private companion object {
        const val CORNER_RADIUS_DP = 8f
    }
}
