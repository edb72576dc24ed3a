/*
 * Supplies the two search tabs: position 0 is SearchFragment under the locations title, and
 * position 1 is SearchLinesFragment under the timetables title. getCount, getItem and getPageTitle
 * must agree on the page count.
 */
package com.bralelio.moose.mooseui.features.search;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.search.results.SearchLinesFragment;
import com.bralelio.moose.mooseui.features.search.results2.SearchFragment;

class SearchPagerAdapter extends FragmentPagerAdapter {

    /**
     * Used only to resolve the page title strings.
     */
    private final Context context;

    public SearchPagerAdapter(FragmentManager manager, Context context) {
        super(manager);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return SearchFragment.newInstance();
            case 1:
                return SearchLinesFragment.newInstance();
            default:
                // Positions outside 0 to 1 throw, with getCount in the message.
                throw new IndexOutOfBoundsException("Position "
                        + position
                        + " is outside of range "
                        + getCount());
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.tab_title_locations);
            case 1:
                return context.getString(R.string.tab_title_timetables);
            default:
                throw new IndexOutOfBoundsException("Position "
                        + position
                        + " is outside of range "
                        + getCount());
        }
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem and getPageTitle.
        return 2;
    }

}
