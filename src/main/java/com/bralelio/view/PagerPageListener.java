package com.bralelio.view;

import androidx.viewpager.widget.ViewPager;

/**
 * Simple extension of a ViewPager listener interface. No additional functionality
 */
public interface PagerPageListener extends ViewPager.OnPageChangeListener {
}
