/*
 * Drives the saved-journeys strip on an Activity's screen, and attachActivity must run first. It
 * looks up the container, header image and list views, wires the injected adapter to a horizontal
 * LinearLayoutManager, and makes the header toggle the list. refresh then reads journeys from the
 * repository. With none, it hides the whole container; otherwise it feeds the adapter and resizes
 * the list. getContainerHeight reports the height the section takes up, or 0 while the section is
 * hidden.
 */
package com.bralelio.moose.mooseui.features.explore.savedjourneys;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.moose.mooseui.R;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourney;
import com.bralelio.moose.mooseui.utils.injection.PinnedJourneysDatabase;

import java.util.List;

public class SavedJourneysSection {

    private View container;
    private RecyclerView journeysList;
    private Activity activity;

    /**
     * Both are assigned from outside after construction, and must be set before attachActivity or
     * refresh use them.
     */
    public PinnedJourneysDatabase repository;
    public SavedJourneyAdapter adapter;

    public SavedJourneysSection() {}

    public void attachActivity(Activity activity) {
        this.activity = activity;

        container = activity.findViewById(R.id.saved_journeys_container);
        ImageView headerImageView = activity.findViewById(R.id.saved_journeys_image);
        journeysList = activity.findViewById(R.id.saved_journeys);

        journeysList.setAdapter(adapter);
        journeysList.setItemAnimator(new DefaultItemAnimator());
        journeysList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));

        // Tapping the header image toggles the list
        headerImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (journeysList.getVisibility() == View.VISIBLE)
                    journeysList.setVisibility(View.GONE);
                else
                    journeysList.setVisibility(View.VISIBLE);
            }
        });
    }

    public void refresh() {
        List<PinnedJourney> journeys = repository.getJourneys();

        if (!journeys.isEmpty()) {
            container.setVisibility(View.VISIBLE);
            adapter.setJourneys(journeys);
            // Width is recalculated on every refresh, so it follows the current item count.
            fitListWidth(journeys.size());

        } else {
            container.setVisibility(View.GONE);
        }
    }

    // Widens the list by 50dp per item, capped at 45% of the screen width
    private void fitListWidth(int size) {
        ViewGroup.LayoutParams params = journeysList.getLayoutParams();

        // 50dp is converted to pixels using the display density; at density 2 each item adds
        // 100px.
        float px = 50.0f;
        int itemWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, px,
                activity.getResources().getDisplayMetrics());

        DisplayMetrics displayMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int maxWidth = (int) (width * 0.45);

        // Example: on a 1080px-wide screen maxWidth is 486. With 100px items, four items give 400.
        // A fifth would give 500, so the loop clamps to 486 and stops. Zero items give width 0.
        int chosenWidth = 0;
        for (int i = 0; i < size; i++) {
            chosenWidth += itemWidth;
            if (chosenWidth > maxWidth) {
                chosenWidth = maxWidth;
                break;
            }
        }
        params.width = chosenWidth;
        journeysList.setLayoutParams(params);
    }

    public int getContainerHeight() {
        // Returns 0 while the container is GONE; getHeight also returns 0 before the first layout
        // pass.
        if (container.getVisibility() == View.VISIBLE)
            return container.getHeight();
        else
            return 0;
    }

}
