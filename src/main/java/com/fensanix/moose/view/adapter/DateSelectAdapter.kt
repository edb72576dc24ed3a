/*
 * Pages through a year of day labels for a date picker, one inflated layout per page. The labels
 * are built once, on first access, from today's date, and getDate maps a page position back to a
 * DateTime with the same offset, so position 0 is yesterday when includeYesterday is set and today
 * otherwise.
 */
package com.fensanix.moose.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R
import org.joda.time.DateTime
import org.joda.time.LocalDate

class DateSelectAdapter(private val includeYesterday: Boolean) : PagerAdapter() {
    override fun getCount() = dates.size

    override fun isViewFromObject(view: View, `object`: Any) = view == `object`

    private val dates: ArrayList<String> by lazy {
        ArrayList<String>().apply {
            // With includeYesterday the range is -1 until 364, giving 365 pages from yesterday;
            // otherwise 0 until 364, giving 364 pages ending 363 days ahead.
            val start = if(includeYesterday) -1 else 0
            val finish = 364
            for (i in start until finish) {
                val date = LocalDate().plusDays(i)
                add(date.asDateDisplay(false))
            }
        }
    }
    fun getDate(position: Int): DateTime {
        // Example: with includeYesterday, position 1 gives now plus 0 days. The result keeps the
        // current time of day and uses the clock at call time, not when the labels were built.
        return DateTime().plusDays(position + (if(includeYesterday) -1 else 0))
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = container.inflate<View>(R.layout.dialog_date_time_picker_include_date)
        view.findViewById<TextView>(R.id.date).text = dates[position]
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }
}
