/*
 * Fills the header cell for one waypoint row, showing the stop's common name on a striped
 * background. The background turns to the caution colour when the stop has active disruption
 * alerts. A holder in the tag lets recycled views skip inflation, and the row overlay marks the
 * selected row.
 */
package com.bralelio.moose.mooseui.features.lines.single.timetable.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.disruptions.DisruptionAlertHelper;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableGrid;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableTableAdapter;

import org.joda.time.LocalTime;

public final class RowHeaderView {

    private static class RowHeaderHolder {
        TextView stopNameView;
        View rowOverlay;
    }

    /**
     * getWidth is an int in pixels and is 0 before layout, so a view that has not been laid out
     * yet is inflated again unless the requested width is also 0.
     */
    public static View getRowHeaderView(TimetableTableAdapter adapter, View convertView, ViewGroup parent, Context context, LayoutInflater inflater, int row, int selectedRow, Timetable timetable, View.OnClickListener clickListener, float width) {
        RowHeaderHolder holder;
        // a recycled view is only reused when its width still matches
        if (convertView == null || convertView.getWidth() != width) {
            convertView = inflater.inflate(R.layout.table_row_header, parent, false);
            holder = new RowHeaderHolder();
            holder.stopNameView = convertView.findViewById(R.id.cell_row_stop_name);
            holder.stopNameView.setTypeface(ResourcesCompat.getFont(context, R.font.regular));
            holder.rowOverlay = convertView.findViewById(R.id.row_overlay);
            convertView.setTag(holder);
        } else {
            holder = (RowHeaderHolder) convertView.getTag();
        }


        // The stripe is set first so the caution colour can replace it. Alerts are looked up in
        // the adapter's disruption cache for the adapter's date combined with the current time of
        // day.
        convertView.setBackgroundResource(TimetableGrid.stripeBackground(row));
        if (timetable != null && timetable.getWaypoints() != null) {
            holder.stopNameView.setText(timetable.getWaypoints().get(row).getStop().getCommonName());
            if (DisruptionAlertHelper.hasActiveAlerts(adapter.disruptionCache, timetable.getWaypoints().get(row).getStop().getUrl(), null, adapter.date.toDateTime(LocalTime.now())))
                convertView.setBackgroundColor(holder.stopNameView.getResources().getColor(R.color.passenger_caution_normal));
        }
        // The listener and overlay are reset on each call because recycled views keep earlier
        // values.
        convertView.setOnClickListener(clickListener);
        if (row == selectedRow) {
            holder.rowOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.rowOverlay.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
