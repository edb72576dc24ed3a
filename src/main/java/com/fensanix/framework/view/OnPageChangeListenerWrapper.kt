package com.fensanix.framework.view

import androidx.viewpager.widget.ViewPager

/**
 * A page change listener that does nothing until overridden, so a caller writes only what it needs.
 */
open class OnPageChangeListenerWrapper : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit
    override fun onPageSelected(position: Int) = Unit
    override fun onPageScrollStateChanged(state: Int) = Unit
}
