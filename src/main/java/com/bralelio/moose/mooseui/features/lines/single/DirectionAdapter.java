/*
 * Shows a list of directions as rows in a RecyclerView and tracks which one is selected. Each row
 * is bound through DirectionViewHolder, whose click callback hands back the row's position. The
 * adapter stores that position as selectedIndex, forwards it to OnDirectionSelectedListener and
 * redraws every row so only the new choice is highlighted.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseapi.models.timetables.DirectionObject;
import com.bralelio.moose.mooseui.R;

import java.util.List;

class DirectionAdapter extends RecyclerView.Adapter<DirectionViewHolder> {

    private final Context context;
    private final List<DirectionObject> directions;
    private final OnDirectionSelectedListener listener;
    /**
     * Position in directions that is drawn as selected; an index outside the list leaves every row
     * unhighlighted.
     */
    private int selectedIndex;

    DirectionAdapter(Context context, List<DirectionObject> directions, int selectedIndex, OnDirectionSelectedListener listener) {
        this.context = context;
        this.directions = directions;
        this.selectedIndex = selectedIndex;
        this.listener = listener;
    }

    @Override
    public DirectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateItemView(parent, viewType);
    }

    /**
     * viewType is ignored, so every row uses the same layout.
     */
    public DirectionViewHolder inflateItemView(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.dialog_date_time_picker_include_timetable_direction_earlier, parent, false);

        return new DirectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DirectionViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(DirectionViewHolder holder, int position) {
        holder.bind(directions.get(position), position == selectedIndex, new DirectionViewHolder.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                selectedIndex = position;
                listener.onDirectionSelected(selectedIndex);
                // A full redraw is needed because the previously selected row must lose its
                // highlight as well.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return directions.size();
    }

    public interface OnDirectionSelectedListener {
        void onDirectionSelected(int position);
    }
}
