/*
 * Shows an enable-location banner on the Journey Planner screen and prompts for location when the
 * user has not been prompted before. attach stores the host and listener, binds the views,
 * registers with the GPS controller and hides the banner, then checks the injected
 * PermissionPreferences. The controller's callbacks in GpsPanel show or hide the banner through
 * setPanelVisible. Both gpsManager and gpsState must be injected before attach.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.utils.gps.PermissionPreferences;
import com.bralelio.moose.mooseui.R;

/**
 * This panel is used on the Journey Planner screen to inform users when GPS is unavailable. It offers a button to enable location.
 */
public class JourneyPlannerGpsPanel extends GpsPanel {

    /**
     * States used to track user interaction related to prompting location permission.
     */
    public PermissionPreferences gpsState;

    /**
     * Bound in bindViews. This panel has no label, so the state-specific text is only on this
     * button.
     */
    private Button enableButton;

    private View container;

    public JourneyPlannerGpsPanel() {
    }

    public void attach(Activity activity, GpsPanelListener listener) {
        this.activity = activity;
        this.listener = listener;

        bindViews();
        gpsManager.start(activity, this, "JourneyPlannerActivity");

        // Hidden first; the banner appears once the controller reports GPS disabled.
        setPanelVisible(false);

        // Prompt for location if the user has never been prompted before.
        if (!gpsState.isUserPrompted()) {
            // This panel never writes gpsState, so whether the prompt repeats on later attaches
            // depends on what updates isUserPrompted.
            gpsManager.promptPermission();
        }
    }

    private void bindViews() {
        container = activity.findViewById(R.id.gps_container);
        enableButton = activity.findViewById(R.id.gps_enable_button);

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the logged tap reflects the state at that moment.
                GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

                switch (state) {
                    case PermissionOnGpsOff:
                        LegacyAnalyticsEvents.trackEnableLocationTurnOnTapped("JourneyPlannerActivity", activity);
                        break;

                    case PermissionOffCanPrompt:
                        LegacyAnalyticsEvents.trackEnableLocationEnableTapped("JourneyPlannerActivity", activity);
                        break;

                    case PermissionOffOpenSettings:
                        LegacyAnalyticsEvents.trackEnableLocationSettingsTapped("JourneyPlannerActivity", activity);
                        break;
                }

                // The prompt runs for every state; only the three listed states log a tap.
                gpsManager.promptPermission();
            }
        });
    }

    @Override public void setPanelVisible(boolean visible) {
        if (visible) {
            // The flag stays true for both permission-off states and is false only for
            // PermissionOnGpsOff. For example, PermissionOffCanPrompt sets the enable text and
            // reports true.
            boolean isCriteriaPermission = true;

            GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

            switch (state) {
                case PermissionOnGpsOff:
                    enableButton.setText(R.string.no_gps_button_turn_on);
                    isCriteriaPermission = false;
                    break;

                case PermissionOffCanPrompt:
                    enableButton.setText(R.string.no_gps_button_enable);
                    break;

                case PermissionOffOpenSettings:
                    enableButton.setText(R.string.no_gps_button_settings);
                    break;
            }

            // Display events fire on every show, tagged with this screen's name.
            AnalyticsEvents.logDisplayedLocationOff(activity);
            LegacyAnalyticsEvents.trackLocationOffPromptDisplayed(isCriteriaPermission, "JourneyPlannerActivity", activity);
            container.setVisibility(View.VISIBLE);
            listener.onSettingsChanged();
        } else {
            // GONE, so the hidden banner takes no layout space.
            container.setVisibility(View.GONE);
        }
    }
}
