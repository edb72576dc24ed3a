/*
 * Draws one direction row as a label built from the destination and a towards icon, both in the
 * accent color when selected and in the tertiary color otherwise. Clicks go to the owner through
 * OnItemClickedListener, carrying the row's current position.
 */
package com.bralelio.moose.mooseui.features.lines.single;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseapi.models.timetables.DirectionObject;
import com.bralelio.moose.mooseui.R;

import static com.bralelio.util.DrawableUtils.getTextStyleColor;
import static com.bralelio.util.DrawableUtils.getTintedDrawable;

class DirectionViewHolder extends RecyclerView.ViewHolder {

    /**
     * Both colors are resolved once per holder in the constructor, so bind does no style lookups.
     */
    private final int selectedColor;
    private final int tertiaryColor;
    private final TextView label;
    private final ImageView indicator;

    DirectionViewHolder(View itemView) {
        super(itemView);
        selectedColor = getTextStyleColor(itemView.getContext(), R.style.PassengerBaseAccentedTextWithStates, R.color.passenger_accent_primary_text);
        tertiaryColor = getTextStyleColor(itemView.getContext(), R.style.PassengerBase1TextTertiary, R.color.passenger_dark_tertiary_text);

        indicator = itemView.findViewById(R.id.direction_indicator);
        label = itemView.findViewById(R.id.direction_label);
    }

    void bind(DirectionObject directionObject, boolean selected, final OnItemClickedListener listener) {
        label.setText(itemView.getContext().getString(R.string.timetable_destination, directionObject.getDestination()));

        if (selected) {
            label.setTextColor(selectedColor);
            indicator.setImageDrawable(getTintedDrawable(itemView.getContext(), R.drawable.ic_timetable_towards, selectedColor));
        } else {
            label.setTextColor(tertiaryColor);
            indicator.setImageDrawable(getTintedDrawable(itemView.getContext(), R.drawable.ic_timetable_towards, tertiaryColor));
        }

        // The listener is replaced on every bind, so a recycled view calls the callback from its
        // latest binding.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind time, so it
                // matches the adapter even after rows shift.
                listener.onItemClicked(getAdapterPosition());
            }
        });
    }

    interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
