/*
 * Fills the header cell for one journey column, reusing a recycled view through a holder kept in
 * its tag. The label shows the journey's line name. It uses the secondary colour scheme when the
 * line defines both secondary colours, and the accent scheme otherwise.
 */
package com.bralelio.moose.mooseui.features.lines.single.timetable.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralelio.android.baseapi.models.Colours;
import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.LineColours;

public final class ColumnHeaderView {

    private static class ColumnHeaderHolder {
        TextView label;
    }

    /**
     * Inflation and font setup run only for a new view, while text and colours are set on each
     * call that has journeys. When the timetable or its journeys are null, a recycled view comes
     * back showing what it last held.
     */
    public static View getColumnHeaderView(View convertView, ViewGroup parent, Context context, LayoutInflater inflater, int column, Timetable timetable) {
        ColumnHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.table_column_header, parent, false);

            holder = new ColumnHeaderHolder();
            holder.label = convertView.findViewById(R.id.cell_tv);
            holder.label.setTypeface(ResourcesCompat.getFont(context, R.font.medium));

            convertView.setTag(holder);
        } else {
            holder = (ColumnHeaderHolder) convertView.getTag();
        }
        if (timetable != null && timetable.getJourneys() != null) {
            Line line = timetable.getJourneys().get(column).getLinkedLine();
            holder.label.setText(line.getLineName());
            Colours colours = line.getLineColours();
            // Secondary colours apply only when both the secondary background and the secondary
            // foreground are non-null and non-empty; an empty string counts as missing.
            if (colours != null && colours.getSecondaryBackground() != null && !colours.getSecondaryBackground().isEmpty()
                    && colours.getSecondaryForeground() != null && !colours.getSecondaryForeground().isEmpty()) {
                holder.label.setTextColor(LineColours.getLineTertiaryColor(context, line));
                convertView.setBackgroundColor(LineColours.getLineSecondaryColor(context, line));

            } else {

                holder.label.setTextColor(LineColours.getLineTextColor(context, line));
                convertView.setBackgroundColor(LineColours.getLineAccentColor(context, line));
            }
        }
        return convertView;
    }
}
