/*
 * Drives the enable-location button on the more-information screen. attach stores the host and
 * listener, binds the button and registers the panel with the GPS controller. The controller's
 * callbacks in GpsPanel then call setPanelVisible, which here enables or disables the button
 * instead of hiding a container. A tap logs the current permission state and asks the controller
 * to prompt.
 */
package com.bralelio.moose.mooseui.utils.gps.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents;
import com.bralelio.moose.mooseui.utils.gps.GpsUtils;
import com.bralelio.moose.mooseui.R;

/**
 * This panel is used on the More Information screen. It holds the button for enabling location.
 */
public class GpsMoreInfoPanel extends GpsPanel {

    /**
     * Bound in bindViews; setPanelVisible uses it, so attach must run first.
     */
    private Button enableButton;

    public GpsMoreInfoPanel() {
    }

    public void attach(Activity activity, GpsPanelListener listener) {
        this.activity = activity;
        this.listener = listener;

        bindViews();
        // The tag passed to the controller is the same screen name used in this panel's analytics
        // calls.
        gpsManager.start(activity, this, "GpsMoreInfoActivity");
        // The button starts disabled until the controller reports GPS disabled.
        setPanelVisible(false);
    }

    private void bindViews() {
        enableButton = activity.findViewById(R.id.enable_gps_button);

        enableButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

                switch (state) {
                    case PermissionOnGpsOff:
                        LegacyAnalyticsEvents.trackEnableLocationTurnOnTapped("GpsMoreInfoActivity", activity);
                        break;

                    case PermissionOffCanPrompt:
                        LegacyAnalyticsEvents.trackEnableLocationEnableTapped("GpsMoreInfoActivity", activity);
                        break;

                    case PermissionOffOpenSettings:
                        LegacyAnalyticsEvents.trackEnableLocationSettingsTapped("GpsMoreInfoActivity", activity);
                        break;
                }

                // The prompt runs for every state; only the three listed states log a tap event.
                gpsManager.promptPermission();
            }
        });
    }

    /**
     * Enables or disables the button; when enabled, its text is set for the current permission state.
     * <p>
     * Note that the text will not be set when going from visible to invisible.
     */
    @Override public void setPanelVisible(boolean visible) {
        // The button stays on screen either way; only its enabled state follows visible.
        enableButton.setEnabled(visible);

        if (visible) {
            GpsUtils.PermissionState state = GpsUtils.getPermissionState(activity);

            switch (state) {
                case PermissionOnGpsOff:
                    enableButton.setText(R.string.no_gps_button_turn_on);
                    break;

                case PermissionOffCanPrompt:
                    enableButton.setText(R.string.no_gps_button_enable);
                    break;

                case PermissionOffOpenSettings:
                    enableButton.setText(R.string.no_gps_button_settings);
                    break;
            }

            // Unlike the other two panels, no display analytics are reported before the listener
            // is told.
            listener.onSettingsChanged();
        }
    }
}
