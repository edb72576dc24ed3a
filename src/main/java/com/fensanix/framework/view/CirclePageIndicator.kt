package com.fensanix.framework.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.fensanix.framework.R
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.resolveColor

/**
 * A row of dots under a ViewPager, one per page; the current page's dot is filled.
 */
class CirclePageIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs), ViewPager.OnPageChangeListener {

    private var pager: ViewPager? = null
    private val radius = 4.dip(context).toFloat()
    private val gap = 8.dip(context).toFloat()
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = R.attr.text_brand_primary.resolveColor(context)
    }
    private val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 1.dip(context).toFloat()
        color = fill.color
    }

    fun setViewPager(viewPager: ViewPager) {
        pager?.removeOnPageChangeListener(this)
        pager = viewPager
        viewPager.addOnPageChangeListener(this)
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = (radius * 2 + paddingTop + paddingBottom).toInt() + 1
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            resolveSize(height, heightMeasureSpec)
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val count = pager?.adapter?.count ?: return
        if (count == 0) return
        val current = pager?.currentItem ?: 0
        val total = count * radius * 2 + (count - 1) * gap
        var x = (width - total) / 2 + radius
        val y = paddingTop + radius
        for (i in 0 until count) {
            canvas.drawCircle(x, y, radius, if (i == current) fill else stroke)
            x += radius * 2 + gap
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageSelected(position: Int) = invalidate()
    override fun onPageScrollStateChanged(state: Int) = Unit
}
