/*
 * Supplies a ViewPager with one page per day, each page a date label, and maps a page position
 * back to a date. The constructor formats every label up front, and dateAt applies the same
 * one-day offset so that a position and its label refer to the same day.
 */
package com.bralelio.moose.mooseui.utils.datepicker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bralelio.moose.mooseui.R;
import com.bralelio.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.LocalDate;

public class DatePagerAdapter extends PagerAdapter {

    private final List<String> dates = new ArrayList<>();

    private final LayoutInflater inflater;

    private boolean yesterdayIncluded;

    public DatePagerAdapter(Context context, boolean yesterdayIncluded) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.yesterdayIncluded = yesterdayIncluded;

        // With yesterday included the loop runs i = -1..363 and makes 365 labels; otherwise it
        // runs 0..363 and makes 364.
        int start = yesterdayIncluded ? -1 : 0;

        for (int i = start; i < 364; ++i) {
            dates.add(DateUtils.formatLocalDate(new LocalDate().plusDays(i), context, false));
        }
    }

    @Override
    public int getCount() {
        return dates.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The page object returned by instantiateItem is the inflated view itself, so identity is
        // the match test.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = inflater.inflate(R.layout.dialog_date_time_picker_include_date, container, false);
        ((TextView) view.findViewById(R.id.date)).setText(dates.get(position));

        // The pager expects the view to be added here; destroyItem later removes the same view,
        // which it gets back as the page object.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public DateTime dateAt(int position) {
        // Uses the same offset as the constructor: with yesterday included, position 0 is
        // yesterday and position 3 is today plus 2. The result keeps the current time of day
        // rather than the start of that day.
        return new DateTime().plusDays(position + (yesterdayIncluded ? -1 : 0));
    }
}
