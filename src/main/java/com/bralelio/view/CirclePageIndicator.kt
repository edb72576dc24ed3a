/*
 * Draws the page indicator while tracking a ViewPager. setViewPager registers this view as the
 * pager's page-change listener, onPageSelected stores the new page and redraws, and every callback
 * is forwarded to the one extra listener. onDraw reads the page count from the pager's adapter
 * each time, so the number of dots follows the adapter.
 */
package com.bralelio.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import com.bralelio.R

/**
 * A row of dots, one for each page of a [ViewPager], the current page's filled in the accent
 * colour. Page changes are handed on to the listener set with [setOnPageChangeListener].
 */
class CirclePageIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        View(context, attrs), ViewPager.OnPageChangeListener {

    private var pager: ViewPager? = null
    private var listener: ViewPager.OnPageChangeListener? = null
    private var current = 0
    /**
     * 4 dp in pixels; for example, at density 2 the radius is 8 px, so the view is 32 px tall and
     * the dots sit 24 px apart.
     */
    private val radius = 4 * resources.displayMetrics.density
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.passenger_accent_normal) }
    private val empty = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ContextCompat.getColor(context, R.color.passenger_base_dark_disabled) }

    fun setViewPager(viewPager: ViewPager) {
        // Detaches from any earlier pager so it no longer drives this view.
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        current = viewPager.currentItem
        viewPager.addOnPageChangeListener(this)
        invalidate()
    }

    fun setOnPageChangeListener(pageChangeListener: ViewPager.OnPageChangeListener) {
        listener = pageChangeListener
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), (radius * 4).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn until a pager with an adapter is set.
        val count = pager?.adapter?.count ?: return
        val gap = radius * 3
        // Centres the row: width 300 px, gap 24 px and 3 pages give x = (300 - 48) / 2 = 126, so
        // the dots sit at 126, 150 and 174.
        var x = (width - gap * (count - 1)) / 2
        for (page in 0 until count) {
            canvas.drawCircle(x, height / 2f, radius, if (page == current) fill else empty)
            x += gap
        }
    }

    override fun onPageSelected(position: Int) {
        current = position
        invalidate()
        listener?.onPageSelected(position)
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        listener?.onPageScrolled(position, positionOffset, positionOffsetPixels)
    }

    override fun onPageScrollStateChanged(state: Int) {
        listener?.onPageScrollStateChanged(state)
    }
}
