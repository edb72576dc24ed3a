/*
 * Shows or hides a single help banner over the explore map, based on two flags (zoomed in, marker
 * selected) and a check on the injected preferences object. bind must run first: it looks up the
 * views, hides the banner and seeds both flags. setMarkerSelected re-evaluates the banner at once,
 * while setZoomedIn only records its flag for the next evaluation.
 */
package com.bralelio.moose.mooseui.features.explore.marker;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.bralelio.moose.mooseui.R;

public class ExploreHelpPrompt {
    private View promptContainer;
    private TextView promptText;

    /**
     * Both flags start true, but bind overwrites them before any banner logic runs.
     */
    private boolean zoomedIn = true;
    private boolean markerSelected = true;
    public com.bralelio.moose.mooseui.utils.PromptPreferences mapController;

    void bind(Activity activity, boolean zoomedIn, boolean markerSelected) {
        promptContainer = activity.findViewById(R.id.ux_help_prompt_container);
        promptText = activity.findViewById(R.id.ux_prompt_text);

        promptContainer.setVisibility(View.GONE);

        this.zoomedIn = zoomedIn;
        this.markerSelected = markerSelected;
    }

    public void setZoomedIn(boolean zoomedIn) {
        this.zoomedIn = zoomedIn;
    }

    public void setMarkerSelected(boolean markerSelected) {
        this.markerSelected = markerSelected;
        // Zoomed in with no marker selected hides the banner without consulting preferences; every
        // other combination goes through updatePrompt.
        if (!markerSelected && zoomedIn) {
            hidePrompt();
        } else {
            updatePrompt();
        }
    }

    void hidePrompt() {
        promptContainer.setVisibility(View.GONE);
    }

    /**
     * Delegates entirely to the preferences object and does not touch the banner views.
     */
    void zoomOutMap() {
        mapController.dismissExploreStopsPrompt();
    }

    /**
     * When zoomed in, shows the zoomed-in help text if the preferences allow it;
     * otherwise shows the zoomed-out help text.
     */
    void updatePrompt() {
        // When zoomed in, the banner needs both the preference check and a selected marker. When
        // zoomed out, the banner is shown unconditionally.
        if (zoomedIn) {
            if (mapController.shouldShowExploreStopsPrompt() && markerSelected) {
                promptText.setText(R.string.explore_help_text_zoomed_in);
                promptContainer.setVisibility(View.VISIBLE);
            } else {
                promptContainer.setVisibility(View.GONE);
            }
        } else {
            promptText.setText(R.string.explore_help_text_zoomed_out);
            promptContainer.setVisibility(View.VISIBLE);
        }
    }
}
