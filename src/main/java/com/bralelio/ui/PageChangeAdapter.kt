/*
 * Gives two of the three ViewPager page-change callbacks empty bodies, so subclasses only need to
 * implement onPageSelected.
 */
package com.bralelio.ui

import androidx.viewpager.widget.ViewPager

/**
 * Makes changes easier to ViewPager
 */

abstract class PageChangeAdapter : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

    override fun onPageScrollStateChanged(state: Int) = Unit

}
