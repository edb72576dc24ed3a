/*
 * Shows an attraction's accessibility features as a list. onCreate injects the repository, takes
 * the content from saved state or else the launching intent, and then builds one row per
 * accessibility entry. Each row gets its label at once, and its icon later, when the repository's
 * SVG load calls back and the SVG is drawn onto a bitmap.
 */
package com.bralelio.whatson.ui.attractions

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import com.caverock.androidsvg.SVG
import com.bralelio.util.ActivityHelper
import com.bralelio.util.inflate
import com.bralelio.util.removeViewsFrom
import com.bralelio.whatson.R
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.api.repository.AttractionRepository
import com.bralelio.whatson.api.models.Attraction
import com.bralelio.whatson.api.models.BaseContent
import com.bralelio.whatson.di.AppComponents
import java.io.InputStream

class AttractionAccessibilityListActivity : AppCompatActivity() {
    /**
     * Set by the injector call in onCreate, which must run before populateAccessibilityList uses
     * it.
     */
    lateinit var attractionsHelper: AttractionRepository
    private lateinit var content: BaseContent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponents.get(application).injector.inject(this)

        setContentView(R.layout.activity_accessibility_list_earlier)
        setSupportActionBar(findViewById<View>(R.id.default_toolbar) as Toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The saved-state bundle is checked first, then the intent extra under the same key.
        content = savedInstanceState?.getParcelable<BaseContent>("content")
                ?: intent.getParcelableExtra<Parcelable>("content") as BaseContent

        if (content == null) {
            finish()
            return
        }

        populateAccessibilityList()
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackScreen(this)
    }

    private fun populateAccessibilityList() {
        // The content must be an Attraction, or this cast throws.
        val attraction = content as Attraction
        val headerTitleTextView = findViewById<TextView>(R.id.header_title)
        headerTitleTextView.text = attraction.title
        val list = findViewById<LinearLayout>(R.id.accessibility_list_container)

        // remove all views after the first one
        list.removeViewsFrom(1)

        // Each entry inflates a stub row and appends it after the kept first child, so rows follow
        // the list's order.
        for (accessibilityInfo in attraction.accessibility) {
            val list = findViewById<LinearLayout>(R.id.accessibility_list_container)
            val stubView = list.inflate(R.layout.attraction_accessibility_stub)

            val header = stubView.findViewById<TextView>(R.id.label)
            header.text = accessibilityInfo.label

            // The lambda captures this iteration's stubView, so the icon lands on the row it
            // belongs to whenever the callback runs.
            attractionsHelper.loadSvgIcon(accessibilityInfo.icon, ActivityHelper.wrapCallback(this, { svgStr: InputStream ->
                val svg = SVG.getFromInputStream(svgStr)
                // ALPHA_8 stores only alpha per pixel, so the icon becomes a 256 by 256 mask with
                // no colour of its own.
                val bitmap = Bitmap.createBitmap(256, 256, Bitmap.Config.ALPHA_8)
                svg.renderToCanvas(Canvas(bitmap))
                stubView.findViewById<AppCompatImageView>(R.id.icon).setImageBitmap(bitmap)
            }))

            findViewById<LinearLayout>(R.id.accessibility_list_container)
                    .addView(stubView)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes the activity and reports the item as handled; other items
        // go to the superclass.
        if (item.itemId == android.R.id.home) {
            finish()
        } else {
            return super.onOptionsItemSelected(item)
        }

        return true
    }

    companion object
}
