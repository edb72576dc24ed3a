/*
 * Shows a banner on the Explore screen when location is off, with an enable button and a link to
 * more information. attach stores the host activity and listener in the GpsPanel fields, binds the
 * views and registers the panel with the GPS controller, whose state callbacks in GpsPanel then
 * drive setPanelVisible. A tap on the enable button logs an event for the current permission state
 * and then asks the controller to prompt. Showing the banner sets its texts for that state and
 * reports the display. gpsManager must be injected before attach is called.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralelio.moose.mooseui.utils.AnalyticsEvents;
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.R;

/**
 * This panel is used on the Explore screen to inform users when GPS is unavailable. It offers a button to enable location and a link to a
 * screen with more information.
 */
public class ExploreGpsPanel extends GpsPanel {

    /**
     * These views are looked up in bindViews, and setPanelVisible dereferences them, so it must
     * not run before attach.
     */
    private TextView label;
    private Button enableButton;
    private View container;

    public ExploreGpsPanel() {
    }

    /**
     * Call this after the activity's content view is set, since bindViews finds views by id in the
     * activity. The listener must be non-null, because showing the panel calls it.
     */
    public void attach(Activity activity, GpsPanelListener listener) {
        this.activity = activity;
        this.listener = listener;

        // Views are bound before the controller starts, so any state callback that reaches
        // setPanelVisible finds them set.
        bindViews();
        gpsManager.start(activity, this, "ExploreActivity");

        // The banner starts hidden; GpsPanel shows it from onGpsDisabled.
        setPanelVisible(false);
    }

    private void bindViews() {
        container = activity.findViewById(R.id.gps_container);
        label = activity.findViewById(R.id.gps_label);
        enableButton = activity.findViewById(R.id.gps_enable_button);

        Button moreInfoButton = activity.findViewById(R.id.gps_more_info_button);

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read fresh at tap time rather than taken from when the banner was
                // shown.
                GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

                switch (state) {
                    case PermissionOnGpsOff:
                        AnalyticsEvents.logEnableLocationTurnOnPressed(activity);
                        LegacyAnalyticsEvents.trackEnableLocationTurnOnTapped("ExploreActivity", activity);
                        break;

                    case PermissionOffCanPrompt:
                        AnalyticsEvents.logEnableLocationPressed(activity);
                        LegacyAnalyticsEvents.trackEnableLocationEnableTapped("ExploreActivity", activity);
                        break;

                    case PermissionOffOpenSettings:
                        AnalyticsEvents.logEnableLocationSettingsPressed(activity);
                        LegacyAnalyticsEvents.trackEnableLocationSettingsTapped("ExploreActivity", activity);
                        break;
                }

                // The prompt runs for every state, including any state the switch does not list;
                // those states log nothing.
                gpsManager.promptPermission();
            }
        });

        moreInfoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent from createIntent carries FLAG_ACTIVITY_NEW_TASK.
                LegacyAnalyticsEvents.trackEnableLocationMoreInfoTapped("ExploreActivity", activity);
                Intent intent = GpsMoreInfoActivity.createIntent(activity);
                activity.startActivity(intent);
            }
        });
    }


    @Override public void setPanelVisible(boolean visible) {
        if (visible) {
            // The flag stays true for both permission-off states and turns false only for
            // PermissionOnGpsOff. For example, PermissionOffOpenSettings shows the permission
            // label and the settings button text, and reports true.
            boolean isCriteriaPermission = true;

            GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

            switch (state) {
                case PermissionOnGpsOff:
                    label.setText(R.string.no_gps_label_no_gps);
                    enableButton.setText(R.string.no_gps_button_turn_on);
                    isCriteriaPermission = false;
                    break;

                case PermissionOffCanPrompt:
                    label.setText(R.string.no_gps_label_permission);
                    enableButton.setText(R.string.no_gps_button_enable);
                    break;

                case PermissionOffOpenSettings:
                    label.setText(R.string.no_gps_label_permission);
                    enableButton.setText(R.string.no_gps_button_settings);
                    break;
            }

            // Both display events fire on every show, so repeated onGpsDisabled callbacks report
            // repeated displays.
            AnalyticsEvents.logDisplayedLocationOff(activity);
            LegacyAnalyticsEvents.trackLocationOffPromptDisplayed(isCriteriaPermission, "ExploreActivity", activity);
            container.setVisibility(View.VISIBLE);
            // The listener is told only after the texts are updated and the container is made
            // visible.
            listener.onSettingsChanged();
        } else {
            // GONE rather than INVISIBLE, so the hidden banner takes no layout space.
            container.setVisibility(View.GONE);
        }
    }
}
