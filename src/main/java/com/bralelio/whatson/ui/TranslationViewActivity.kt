/*
 * Shows the body of a translated attraction, fetched by link, as HTML in a TextView, with inline
 * images filled in as they arrive. onCreate injects the repository and reads the link, and
 * onResume starts the load until one succeeds. A successful load renders the body through
 * Html.fromHtml with SourceImageGetter, which returns an empty PlaceholderDrawable for each image
 * and starts a Picasso load into a BitmapTargetCallback. When a bitmap arrives, the callback waits
 * for a measured layout, scales the bitmap to the TextView's width, hands it to the placeholder
 * and reassigns the text so it is laid out and drawn again. Failed loads show a snackbar whose
 * retry calls loadAttraction again.
 */
package com.bralelio.whatson.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.text.Spanned
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar

import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.onError
import com.bralelio.util.onNetworkError
import com.bralelio.util.onSuccess
import com.bralelio.util.runOnActivity
import com.bralelio.whatson.R
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.api.repository.AttractionRepository
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.di.AppComponents

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_whatson_translation_earlier.*

class TranslationViewActivity : AppCompatActivity() {

    companion object {
        const val EXTRA_LINK = "link"
    }

    @Inject
    lateinit var attractionsHelper: AttractionRepository

    // Set only on success, so after an error every retry or later onResume loads again, while a
    // loaded screen is not refetched on each resume.
    private var attractionLoaded = false
    private var link: String = ""
    private var imageGetter: SourceImageGetter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponents.get(application)
            .injector
            .inject(this)

        setContentView(R.layout.activity_whatson_translation_earlier)

        setSupportActionBar(default_toolbar as Toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The saved-state string wins, and the intent extra is used only when there is no saved
        // state or it has no "link" entry.
        link = savedInstanceState?.getString("link") ?: intent.getStringExtra(EXTRA_LINK)
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(this)

        loadAttraction()
    }

    private fun loadAttraction() {
        if (attractionLoaded)
            return

        // Show progress bar
        progress_bar.visibility = View.VISIBLE

        // The three callbacks split outcomes into success, an error with an optional message, and
        // a network error; both failure paths offer the same retry.
        attractionsHelper.loadTranslation(
            link,
            onSuccess { attraction ->
                attractionLoaded = true
                showAttraction(attraction)
            },
            onError { message, _ ->
                SnackbarHelper.createRetrySnackbar(
                    this, include_snackbar,
                    message ?: getString(R.string.generic_unknown_error)
                ) {
                    // The retry re-enters loadAttraction, which shows the progress bar again
                    // before the new request.
                    loadAttraction()
                }.show()
            },
            onNetworkError {
                SnackbarHelper.createRetrySnackbar(
                    this, include_snackbar,
                    getString(R.string.generic_network_error)
                ) {
                    loadAttraction()
                }.show()
            }
        )
    }

    private fun showAttraction(attraction: Attraction) {
        progress_bar.visibility = View.GONE
        scroller.visibility = View.VISIBLE

        val spanned: Spanned
        // Held by the activity so the getter and its pending image targets stay reachable.
        val getter = SourceImageGetter(this, body)
        imageGetter = getter
        // API 24 and later take the flags overload; FROM_HTML_MODE_LEGACY keeps the older block
        // spacing, so both branches should render alike.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(
                attraction.body.trim(), Html.FROM_HTML_MODE_LEGACY, getter, null
            )
        } else {
            @Suppress("DEPRECATION")
            spanned =
                    Html.fromHtml(attraction.body.trim(), getter, null)
        }

        // Trimming the Spanned drops leading and trailing whitespace, such as line breaks left by
        // block tags at the ends of the body.
        body.text = spanned.trim()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

    private class SourceImageGetter(
        val activity: AppCompatActivity,
        var sourceText: TextView
    ) : Html.ImageGetter {
        /**
         * One entry is added per non-null image source, and entries stay for the life of the
         * getter.
         */
        private val targets = mutableListOf<Target>()

        override fun getDrawable(source: String?): Drawable {
            val resources = activity.resources

            val placeholder = PlaceholderDrawable(resources)

            // With a null source the placeholder keeps empty bounds and no bitmap, so it takes no
            // space and draws nothing.
            if (source == null)
                return placeholder

            // Picasso keeps only a weak reference to its target. This getter also holds the
            // callback, so it is not collected before the bitmap arrives.
            val picassoTarget = BitmapTargetCallback(this, placeholder)
            targets.add(picassoTarget)

            Picasso.get()
                .load(source)
                .into(picassoTarget)

            // Html embeds this placeholder straight away; it has empty bounds until the callback
            // sets them.
            return placeholder
        }

        /**
         * Keeps the getter to reach the activity, its resources and the TextView, and keeps the
         * placeholder that the scaled image is written into.
         */
        internal class BitmapTargetCallback(
            private val getter: SourceImageGetter,
            private val placeholder: PlaceholderDrawable
        ) : Target {

            override fun onBitmapLoaded(bitmap: Bitmap?, loadedFrom: Picasso.LoadedFrom?) {
                getter.activity.runOnActivity {
                    // A null bitmap leaves the placeholder empty.
                    if (bitmap != null) {
                        getter.sourceText.addOnLayoutChangeListener(object :
                            View.OnLayoutChangeListener {

                            override fun onLayoutChange(
                                v: View,
                                left: Int,
                                top: Int,
                                right: Int,
                                bottom: Int,
                                oldLeft: Int,
                                oldTop: Int,
                                oldRight: Int,
                                oldBottom: Int
                            ) {
                                // Scaling needs the TextView's measured width, so the work waits
                                // for a layout with a nonzero size; removing the listener first
                                // makes it run only once per bitmap.
                                if (getter.sourceText.measuredWidth > 0 && getter.sourceText.measuredHeight > 0) {
                                    getter.sourceText.removeOnLayoutChangeListener(this)
                                    val width = bitmap.width
                                    val height = bitmap.height
                                    val containerWidth = getter.sourceText.measuredWidth
                                    // Scales to the container width and keeps the aspect ratio: a
                                    // 1200x800 bitmap in a 600 px wide TextView gives rate 2.0 and
                                    // height 400, and a 300x200 bitmap in the same view gives rate
                                    // 0.5 and height 400.
                                    val rate = width.toFloat() / containerWidth.toFloat()
                                    val containerHeight = (height / rate).toInt()

                                    val scaledBitmap = Bitmap.createScaledBitmap(
                                        bitmap,
                                        containerWidth,
                                        containerHeight,
                                        true
                                    )

                                    val bitmapDrawable =
                                        BitmapDrawable(getter.activity.resources, scaledBitmap)

                                    bitmapDrawable.setBounds(
                                        0,
                                        0,
                                        containerWidth,
                                        containerHeight
                                    )
                                    // The placeholder's bounds decide how much room the image span
                                    // takes in the text, so they must match the scaled size.
                                    placeholder.setBounds(
                                        0,
                                        0,
                                        containerWidth,
                                        containerHeight
                                    )
                                    placeholder.bitmapDrawable = bitmapDrawable

                                    // Setting the same text again makes the TextView lay out its
                                    // spans anew, picking up the placeholder's new bounds and
                                    // bitmap.
                                    getter.sourceText.text = getter.sourceText.text
                                }
                            }
                        })
                        // Requests a layout pass so the listener just added gets called.
                        getter.sourceText.requestLayout()
                    }
                }
            }

            override fun onBitmapFailed(e: Exception?, drawable: Drawable?) {

            }

            override fun onPrepareLoad(drawable: Drawable?) {

            }
        }
    }

    // Stands in for an image span until a bitmap is assigned; Html keeps this object, so later
    // changes to its bounds and bitmap appear in the text.
    class PlaceholderDrawable(res: Resources) : Drawable() {
        var bitmapDrawable: BitmapDrawable? = null

        override fun draw(canvas: Canvas) {
            val drawable = bitmapDrawable

            if (drawable != null) {
                // Draws the whole bitmap stretched into the current bounds, which the callback
                // sets to the scaled size.
                canvas.drawBitmap(
                    drawable.bitmap,
                    Rect(0, 0, drawable.bitmap.width, drawable.bitmap.height),
                    bounds,
                    null
                )
            }
        }

        override fun setAlpha(alpha: Int) {

        }

        override fun setColorFilter(cf: ColorFilter?) {

        }

        /**
         * UNKNOWN makes no claim about transparency, since the drawable may be empty or show any
         * bitmap.
         */
        override fun getOpacity(): Int {
            return PixelFormat.UNKNOWN
        }
    }
}
