/*
 * Scrolls a timetable table sideways so today's upcoming departures come into view. It moves in
 * small steps posted on a Handler about every 16 ms, and stopScrolling cancels any pending step.
 */
package com.bralelio.moose.mooseui.features.lines.single.table;

import android.os.Handler;

import com.inqbarna.tablefixheaders.TableFixHeaders;

import org.joda.time.LocalDate;

public class TableScroller {
    private final Handler handler = new Handler();
    private TableFixHeaders table;
    private TimetableTableAdapter timetableAdapter;
    private int lastScrollX = -1;

    public TableScroller(TableFixHeaders table, TimetableTableAdapter adapter) {
        this.table = table;
        this.timetableAdapter = adapter;
    }

    public void scrollToDate(LocalDate date) {
        table.setScrollX(0);

        LocalDate today = new LocalDate();
        boolean isToday = today.equals(date);
        if (!isToday) {
            return;
        }

        final int totalWidth = timetableAdapter.getTotalWidth();

        if (totalWidth <= 0) {
            return;
        }

        // Aims for about 16 steps; for example, a width of 800 gives a step of 50.
        final int step = totalWidth / 16;

        // Reset so that the first step always runs.
        lastScrollX = -1;

        // Scrolls in steps until the target is passed or the table stops moving
        Runnable scrollRunnable = new Runnable() {
            @Override
            public void run() {
                int scrollX = table.getActualScrollX();

                int offset = scrollX + step;
                table.setScrollX(offset);

                // Stops once past the target, or when the actual scroll stayed the same as on the
                // last tick, such as at the table's edge or when a width below 16 makes the step
                // 0.
                if (offset <= totalWidth && lastScrollX != scrollX) {
                    lastScrollX = scrollX;
                    handler.postDelayed(this, 16);
                }
            }
        };

        handler.postDelayed(scrollRunnable, 16);
    }

    public void stopScrolling() {
        handler.removeCallbacksAndMessages(null);
    }
}
