/*
 * Supplies spinner rows for saved journeys, with a synthetic prompt row at position 0 ahead of the
 * real list. Both the closed view and the dropdown view go through createView, which maps adapter
 * position p to list item p - 1. The prompt therefore never takes a slot in the backing list, and
 * getCount reports one more than the list size.
 */
package com.bralelio.moose.mooseui.features.widget.savedjourney;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri;
import com.bralelio.moose.mooseui.R;

import java.util.List;

@SuppressWarnings("ConstantConditions")
class SavedJourneyAdapter extends ArrayAdapter<PlanUri> {

    private final LayoutInflater inflater;

    /**
     * The resource passed to super is not used for rendering, since createView inflates its own
     * layout.
     */
    SavedJourneyAdapter(Context context, int resource, List<PlanUri> items) {
        super(context, resource, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return createView(position, parent);
    }

    // One extra row for the "choose" header at position 0.
    @Override
    public int getCount() {
        return super.getCount() + 1;
    }

    /**
     * A new row is inflated on every call and convertView is ignored. With two journeys, positions
     * 0, 1 and 2 show the prompt, item 0 and item 1.
     */
    private View createView(int position, ViewGroup parent) {
        View view = inflater.inflate(R.layout.widget_list_saved_journeys, parent, false);
        TextView fromNameView = view.findViewById(R.id.from_name);
        TextView planToTitleView = view.findViewById(R.id.plan_to_title);
        TextView toNameView = view.findViewById(R.id.to_name);

        if (position == 0) {
            fromNameView.setText(R.string.choose_saved_journey);
            toNameView.setVisibility(View.GONE);
            planToTitleView.setVisibility(View.GONE);
        } else {
            PlanUri journey = getItem(position - 1);
            if (journey != null) {
                fromNameView.setText(journey.getOriginLabel());
                toNameView.setText(journey.getDestinationLabel());
                toNameView.setVisibility(View.VISIBLE);
                planToTitleView.setVisibility(View.VISIBLE);
            }
        }

        return view;
    }
}
