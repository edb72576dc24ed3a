/*
 * Screen with two switches that turn ticket expiry and heartbeat notifications on or off. Each
 * switch change saves the preference, reschedules the matching job and logs analytics. onResume
 * syncs the switches from the stored settings. When the system blocks the app's notifications, it
 * shows a banner, forces both settings off and disables the switches. The jobs check these
 * settings again when they run, so a job queued earlier posts nothing once its setting is off.
 */
package com.bralelio.puffin.mobileticketingui.features.notifications.tickets;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.res.ResourcesCompat;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.util.ActivityHelper;

import javax.inject.Inject;

public class TicketNotificationSettingsActivity extends AppCompatActivity {

    private static final String TAG = TicketNotificationSettingsActivity.class.getSimpleName();

    @Inject
    public NotificationSettings settings;

    private Switch ticketExpirySwitch;
    private Switch heartbeatSwitch;
    private View blockedContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before the listeners below can fire, since they write through
        // settings.
        AppGraph.getInstance(getApplication()).getComponent().inject(this);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_ticket_notification_settings);
        ActivityHelper.setupToolbar(this, true);

        blockedContainer = findViewById(R.id.notifications_blocked_container);
        ticketExpirySwitch = findViewById(R.id.ticket_expiry_switch);
        heartbeatSwitch = findViewById(R.id.heartbeat_switch);
        ticketExpirySwitch.setTypeface(ResourcesCompat.getFont(this, R.font.regular));
        heartbeatSwitch.setTypeface(ResourcesCompat.getFont(this, R.font.regular));

        // Rescheduling on every toggle recomputes the job's time. When the switch is off the
        // lookup returns null and schedule exits early, and any job already queued finds the
        // setting off when it runs.
        ticketExpirySwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.setTicketExpiryEnabled(b);
                ExpiredTicketNotificationJobService.schedule(TicketNotificationSettingsActivity.this);
                EventLogger.logTicketExpiryToggle(b);
                if (b) {
                    TicketAnalytics.trackTicketExpiryNotificationEnabled(TicketNotificationSettingsActivity.this);
                } else {
                    TicketAnalytics.trackTicketExpiryNotificationDisabled(TicketNotificationSettingsActivity.this);
                }
            }
        });

        heartbeatSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                settings.setHeartbeatEnabled(b);
                HeartbeatNotificationJobService.schedule(TicketNotificationSettingsActivity.this);
                EventLogger.logHeartbeatToggle(b);
                if (b) {
                    TicketAnalytics.trackHeartbeatNotificationEnabled(TicketNotificationSettingsActivity.this);
                } else {
                    TicketAnalytics.trackHeartbeatNotificationDisabled(TicketNotificationSettingsActivity.this);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateSwitches();
        EventLogger.logScreenView(this);
    }

    private void updateSwitches() {
        boolean enabled = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (enabled) {
            blockedContainer.setVisibility(View.GONE);
        } else {
            blockedContainer.setVisibility(View.VISIBLE);
            // Forcing both settings off keeps the switches unchecked while notifications are
            // blocked. The schedule calls return at once because notifications are disabled.
            settings.setTicketExpiryEnabled(false);
            settings.setHeartbeatEnabled(false);
            ExpiredTicketNotificationJobService.schedule(TicketNotificationSettingsActivity.this);
            HeartbeatNotificationJobService.schedule(TicketNotificationSettingsActivity.this);
        }
        ticketExpirySwitch.setEnabled(enabled);
        heartbeatSwitch.setEnabled(enabled);

        // setChecked calls the listeners only when the checked state actually changes, so a
        // changed value here is saved again, rescheduled and logged as a toggle.
        ticketExpirySwitch.setChecked(settings.isTicketExpiryEnabled());
        heartbeatSwitch.setChecked(settings.isHeartbeatEnabled());
    }
}
