/*
 * Shows a list of lines in a container that collapses to one row when the lines wrap, and joins
 * line titles into one comma-separated string. The expand state lives only in the view's
 * visible-row count, which the click handler reads and flips.
 */
package com.bralelio.moose.mooseui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.view.LineListView;

import java.util.ArrayList;
import java.util.List;

public final class LineListHelper {

    public static void showExpandableLineList(final Activity activity, List<Line> lines, final View lineListContainer, final ImageView expansionToggle) {
        lineListContainer.setVisibility(View.VISIBLE);
        final LineListView lineListView = lineListContainer.findViewById(R.id.lines_container);

        // Hiding the toggle and clearing the listener first matters when the container is reused:
        // a list that now fits one row must not keep an old toggle.
        expansionToggle.setVisibility(View.GONE);
        lineListContainer.setOnClickListener(null);

        // The cast throws ClassCastException unless the caller passes an ArrayList.
        lineListView.setLines((ArrayList<Line>) lines);

        // Once laid out, collapse to a single row if the lines wrap and let a tap toggle it.
        lineListView.post(new Runnable() {
            @Override
            public void run() {
                if (lineListView.getRowCount() > 1) {
                    expansionToggle.setVisibility(View.VISIBLE);
                    expansionToggle.setImageDrawable(ActivityCompat.getDrawable(expansionToggle.getContext(), R.drawable.ic_expanded));
                    lineListView.setRowsVisible(1);

                    lineListContainer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The icon is picked from the state before the flip, so it matches the
                            // row count set on the next line.
                            expansionToggle.setImageDrawable(ActivityCompat.getDrawable(v.getContext(), lineListView.getRowsVisible() == 1 ? R.drawable.ic_collapsed : R.drawable.ic_expanded));
                            lineListView.setRowsVisible(lineListView.getRowsVisible() == 1 ? -1 : 1);

                        }
                    });
                }
            }
        });
    }

    /**
     * Throws on an empty list; titles "A" and "B" give "A, B".
     */
    public static String joinLineNames(List<Line> lines) {
        if (lines.isEmpty()) {
            throw new IllegalArgumentException("lines cannot be empty");
        }

        List<String> names = new ArrayList<>();
        for (Line line : lines) {
            names.add(line.getLineTitle());
        }

        return TextUtils.join(", ", names);
    }

}
