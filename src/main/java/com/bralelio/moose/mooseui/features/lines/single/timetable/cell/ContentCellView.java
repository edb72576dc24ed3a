/*
 * Fills one time cell of the timetable, reusing recycled views through a holder kept in the tag.
 * Each call sets the time, stop name, row stripe, click listener and selection overlays, because a
 * recycled view still holds the previous cell's values.
 */
package com.bralelio.moose.mooseui.features.lines.single.timetable.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.features.lines.single.table.TimetableGrid;

public final class ContentCellView {

    private static class ContentCellHolder {
        TextView timeView;
        TextView stopNameView;
        View columnOverlay;
        View rowOverlay;
    }

    public static View getContentCellView(View convertView, ViewGroup parent, Context context, LayoutInflater inflater, String time, int row, int column, int selectedRow, int selectedColumn, String stopName, View.OnClickListener clickListener) {

        ContentCellHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.table_content_cell, parent, false);

            holder = new ContentCellHolder();
            holder.timeView = convertView.findViewById(R.id.cell_tv);
            holder.stopNameView = convertView.findViewById(R.id.cell_stop_name);
            holder.timeView.setTypeface(ResourcesCompat.getFont(context, R.font.regular));
            holder.stopNameView.setTypeface(ResourcesCompat.getFont(context, R.font.regular));
            holder.rowOverlay = convertView.findViewById(R.id.row_overlay);
            holder.columnOverlay = convertView.findViewById(R.id.column_overlay);
            convertView.setTag(holder);
        } else {
            holder = (ContentCellHolder) convertView.getTag();
        }
        holder.timeView.setText(time);
        holder.stopNameView.setText(stopName);
        // The stripe comes from the same row parity the row headers use, so a row's colour matches
        // its header.
        convertView.setBackgroundResource(TimetableGrid.stripeBackground(row));
        convertView.setOnClickListener(clickListener);
        // The row overlay marks every cell in the selected row and the column overlay every cell
        // in the selected column, so the cell where they cross shows both. INVISIBLE hides an
        // overlay while keeping its layout space.
        if (row == selectedRow) {
            holder.rowOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.rowOverlay.setVisibility(View.INVISIBLE);
        }
        if (column == selectedColumn) {
            holder.columnOverlay.setVisibility(View.VISIBLE);
        } else {
            holder.columnOverlay.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
