/*
 * Draws the top-left corner of the timetable table, whose click listener comes from the caller. It
 * shows a close icon when expanded and an expand icon otherwise, tinted with the line's text
 * colour. The background uses the accent colour of the timetable's first line. App defaults apply
 * when the timetable, its lines or that line's colours are missing.
 */
package com.bralelio.moose.mooseui.features.lines.single.timetable.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bralelio.moose.mooseapi.models.lines.Line;
import com.bralelio.moose.mooseapi.models.timetables.Timetable;
import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableGrid;
import com.bralelio.moose.mooseui.utils.LineColours;
import com.bralelio.util.DrawableUtils;

public final class CornerView {

    private static class CornerHolder {
        View alphaView;
        ImageView expandIndicator;
    }

    public static View getCornerView(View rowView, ViewGroup parent, Context context, LayoutInflater inflater, TimetableGrid.ExpansionMode expansionMode, View.OnClickListener listener, Timetable timetable) {

        CornerHolder holder;
        if (rowView == null) {
            rowView = inflater.inflate(R.layout.table_top_corner, parent, false);
            // The listener is attached only when the view is inflated. A recycled corner therefore
            // keeps the listener it was first given, and a different listener passed later is
            // ignored.
            rowView.setOnClickListener(listener);

            holder = new CornerHolder();
            holder.alphaView = rowView.findViewById(R.id.alpha);
            holder.expandIndicator = rowView.findViewById(R.id.expandIndicator);

            rowView.setTag(holder);
        } else {
            holder = (CornerHolder) rowView.getTag();
        }

        // These defaults hold when there is no timetable, no lines, a null first line or a line
        // without colours.
        int lineColor = ContextCompat.getColor(context, R.color.passenger_accent_normal);
        int fontColor = DrawableUtils.getTextStyleColor(context, R.attr.PassengerAccentTextPrimary, R.color.passenger_light_primary_text);
        String secondaryBackground = null;
        if (timetable != null && timetable.getLines() != null) {
            Line timetableLine = timetable.getLines().get(0);
            if (timetableLine != null && timetableLine.getLineColours() != null) {
                lineColor = LineColours.getLineAccentColor(context, timetableLine);
                fontColor = LineColours.getLineTextColor(context, timetableLine);
                secondaryBackground = timetableLine.getLineColours().getSecondaryBackground();
            }
        }

        Drawable closeDrawable;
        if (expansionMode == TimetableGrid.ExpansionMode.expanded) {
            closeDrawable = DrawableUtils.getTintedDrawable(context, R.drawable.ic_timetable_close, fontColor);
        } else {
            closeDrawable = DrawableUtils.getTintedDrawable(context, R.drawable.ic_timetable_expand, fontColor);
        }
        holder.expandIndicator.setImageDrawable(closeDrawable);
        rowView.setBackgroundColor(lineColor);

        // The alpha layer is hidden when the line has a non-empty secondary background and shown
        // otherwise, which includes every case where the default colours are in use.
        if(secondaryBackground != null && !secondaryBackground.isEmpty()) {
            holder.alphaView.setVisibility(View.INVISIBLE);
        } else {
            holder.alphaView.setVisibility(View.VISIBLE);
        }

        return rowView;
    }
}
