/*
 * Drives the heartbeat status views of a ticket list screen from the stored HeartbeatPreferences.
 * bind looks up the views and wires three buttons, and refresh then picks one of three outcomes:
 * hidden; disabled, when the last refresh lies in the future or three days have passed; or the
 * normal status, which turns to a warning colour after ten minutes. While the normal status is
 * showing, scheduleHide posts refresh again every minute, and cancelHide stops that loop.
 * heartbeatState must be injected and bind called before refresh runs, since refresh reads both
 * heartbeatState and the bound views. recordHeartbeat stores a new refresh time, and resetWarning
 * re-arms the one-time warning logging.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.RefreshAgeFormatter;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.util.DrawableUtils;
import com.bralelio.util.ViewExtensionsKt;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

/**
 * Controller for the heartbeat status views of the ticket list screen.
 * While the status is shown, it is checked again every minute.
 */
public class HeartbeatController
{
    private static final String LOG_TAG = "b";

    /**
     * Set by HeartbeatControllerMembersInjector when built through the factory; refresh,
     * showTravelState and recordHeartbeat all read or write it.
     */
    public HeartbeatPreferences heartbeatState;

    private Activity activity;
    private View heartbeatLayout;
    private TextView statusText;
    private View disabledLayout;
    private ImageView statusIcon;

    /**
     * Supplies the ticket check and the anchor view, and receives the refresh and warning
     * callbacks; assigned in bind.
     */
    private Host host;

    /**
     * Replaced on every scheduleHide, which first clears the old one, so at most one delayed
     * refresh is pending at a time.
     */
    private Handler hideHandler;
    /**
     * Despite its name, this runs refresh rather than hiding anything; posting it is what makes
     * the status re-check itself each minute.
     */
    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };
    /**
     * Keeps the warning analytics to one report per warning period; only resetWarning sets it back
     * to false.
     */
    private boolean warningShown = false;

    /**
     * Implemented by the screen that owns the heartbeat views; refresh may call hasTicketsToShow
     * twice in one pass.
     */
    public interface Host
    {
        // Called when the Refresh button is pressed
        void onSetupComplete();

        // Checked on every heartbeat refresh
        boolean hasTicketsToShow();

        // Called when travel gets disabled
        void onWarningStarted();

        View getAnchorView();
    }

    /**
     * Every id looked up here must exist in the activity's layout; a missing view makes
     * findViewById return null, and the listener setup or a later refresh then throws.
     */
    public void bind(final Activity activity, final Host host)
    {
        this.activity = activity;
        this.host = host;

        heartbeatLayout = activity.findViewById(R.id.heartbeat_layout);
        statusText = (TextView)activity.findViewById(R.id.heartbeat_status_text);
        statusIcon = (ImageView) activity.findViewById(R.id.heartbeat_status_icon);
        disabledLayout = activity.findViewById(R.id.heartbeat_disabled_layout);
        final Button informationButton = (Button)activity.findViewById(R.id.button_heartbeat_information);
        final Button refreshButton = (Button)activity.findViewById(R.id.button_heartbeat_refresh);

        // Tapping the whole layout and tapping the information button both open
        // HeartbeatAboutActivity; they differ only in the true or false passed to the analytics
        // call.
        heartbeatLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TicketAnalytics.trackHeartbeatInformationTapped(activity, true);
                Intent intent = new Intent(activity, HeartbeatAboutActivity.class);
                activity.startActivity(intent);
            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                EventLogger.logRefreshConnectionPress(activity);
                TicketAnalytics.trackHeartbeatRefreshTapped("MyTicketListActivity", activity);
                // Both views stay hidden after Refresh until the next refresh call shows them
                // again.
                heartbeatLayout.setVisibility(View.INVISIBLE);
                disabledLayout.setVisibility(View.GONE);

                host.onSetupComplete();
            }
        });

        informationButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TicketAnalytics.trackHeartbeatInformationTapped(activity, false);
                Intent intent = new Intent(activity, HeartbeatAboutActivity.class);
                activity.startActivity(intent);
            }
        });
    }


    /**
     * Waits 250 ms, then runs refresh on the UI thread. The no-argument Handler binds to the
     * calling thread's Looper, so this must be called from a thread that has one.
     */
    void refreshDelayed()
    {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refresh();
                    }
                });
            }
        }, 250);
    }

    // Updates the heartbeat views from the stored heartbeat state
    void refresh()
    {
        // The views stay visible without tickets only while the database-cleared flag is set. For
        // example, with no tickets and the flag false, the else branch hides everything.
        if (host.hasTicketsToShow() || heartbeatState.isDatabaseCleared())
        {
            DateTime lastRefreshDate = heartbeatState.getLastRefreshDate();
            if (lastRefreshDate == null)
            {
                heartbeatLayout.setVisibility(View.INVISIBLE);
                disabledLayout.setVisibility(View.GONE);
            }
            else
            {
                heartbeatLayout.setVisibility(View.VISIBLE);
                statusText.setText(RefreshAgeFormatter.formatRefreshAge(activity, lastRefreshDate));

                // A last refresh in the future is tested first, so it takes precedence over the
                // three-day test and is reported as time travel.
                if (heartbeatState.isLastRefreshInFuture())
                {
                    Log.d(LOG_TAG, "Heartbeat: time travel");
                    showTravelState(true);
                }
                else if (heartbeatState.hasThreeDaysElapsed())
                {
                    Log.d(LOG_TAG, "Heartbeat: disable travel");
                    showTravelState(false);
                }
                else
                {
                    disabledLayout.setVisibility(View.GONE);
                    // This branch is also reached when only the cleared flag let the outer test
                    // pass; in that case there are no tickets to show, and the layout is hidden
                    // below.
                    if (host.hasTicketsToShow())
                    {
                        boolean overlapping = false;
                        View anchor = host.getAnchorView();
                        if (anchor != null)
                        {
                            overlapping = ViewExtensionsKt.intersects(heartbeatLayout, anchor);
                        }

                        // When the layout overlaps the anchor view, it uses a light icon on a dark
                        // background; otherwise it uses an accent icon on a transparent
                        // background. The success text colour below follows the same choice.
                        if (overlapping)
                        {
                            DrawableUtils.setImageResource(
                                    statusIcon,
                                    R.drawable.ic_ticket_heartbeat_help,
                                    activity.getResources().getColor(R.color.passenger_light_primary_text));
                            heartbeatLayout.setBackgroundColor(
                                    ContextCompat.getColor(activity, R.color.passenger_dark_primary_text));

                        }
                        else
                        {
                            DrawableUtils.setImageResource(
                                    statusIcon,
                                    R.drawable.ic_ticket_heartbeat_help,
                                    activity.getResources().getColor(R.color.passenger_accent_primary_text));
                            heartbeatLayout.setBackgroundColor(
                                    ContextCompat.getColor(activity, android.R.color.transparent));
                        }

                        if (heartbeatState.hasTenMinutesElapsed())
                        {
                            Log.d(LOG_TAG, "Heartbeat: warning");

                            // log only once for warning
                            if (!warningShown)
                            {
                                warningShown = true;
                                // Whole minutes between the last refresh and now; for example, a
                                // refresh at 12:00 checked at 12:14 logs 14.
                                int minutesSinceUpdate = Minutes.minutesBetween(lastRefreshDate, new DateTime()).getMinutes();
                                EventLogger.logHeartbeatWarningShown(activity, minutesSinceUpdate);
                                TicketAnalytics.trackHeartbeatWarning(activity, minutesSinceUpdate);
                            }

                            statusText.setTextColor(ContextCompat.getColor(activity, R.color.passenger_error_normal));

                            // The warning and success paths both reschedule refresh, while the
                            // travel and hidden paths do not, so the one-minute loop ends once the
                            // state leaves this branch.
                            scheduleHide();
                        }
                        else
                        {
                            Log.d(LOG_TAG, "Heartbeat: success");

                            if (overlapping)
                            {
                                statusText.setTextColor(ContextCompat.getColor(activity, R.color.passenger_light_primary_text));
                            }
                            else
                            {
                                statusText.setTextColor(ContextCompat.getColor(activity, R.color.passenger_accent_primary_text));
                            }

                            scheduleHide();
                        }
                    }
                    else
                    {
                        heartbeatLayout.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
        else
        {
            // hide the heartbeat views
            heartbeatLayout.setVisibility(View.INVISIBLE);
            disabledLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The analytics event and the cleared flag are set only on the first entry into this state;
     * later refreshes only redraw. The flag then keeps the views visible even without tickets,
     * until recordHeartbeat clears it.
     */
    private void showTravelState(boolean isTimeTravel)
    {
        if (!heartbeatState.isDatabaseCleared())
        {
            if (isTimeTravel)
            {
                TicketAnalytics.trackHeartbeatTravelDisabledTimeTravel(activity);
            }
            else
            {
                TicketAnalytics.trackHeartbeatTravelDisabled(activity);
            }

            heartbeatState.setDatabaseCleared(true);
        }

        disabledLayout.setVisibility(View.VISIBLE);
        // Runs on every refresh that lands in this state, not just the first one.
        host.onWarningStarted();

        // Always use "accent" style in this state
        DrawableUtils.setImageResource(statusIcon, R.drawable.ic_ticket_heartbeat_help, activity.getResources().getColor(R.color.passenger_accent_primary_text));
        statusText.setTextColor(ContextCompat.getColor(activity, R.color.passenger_error_normal));
        heartbeatLayout.setBackgroundColor(ContextCompat.getColor(activity, android.R.color.transparent));
    }

    private void scheduleHide()
    {
        if (hideHandler != null)
        {
            hideHandler.removeCallbacksAndMessages(null);
        }
        hideHandler = new Handler();
        // 60000 ms is one minute.
        hideHandler.postDelayed(hideRunnable, 60000L); // check again after one minute
    }

    /**
     * Stops any pending one-minute refresh. It keeps the handler and leaves warningShown
     * unchanged.
     */
    void cancelHide()
    {
        if (hideHandler != null)
        {
            hideHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The next refresh that reaches the ten-minute warning logs its events again.
     */
    void resetWarning()
    {
        warningShown = false;
    }

    /**
     * Sets the last refresh to now and clears the disabled state. It does not redraw; a later
     * refresh then sees zero elapsed minutes and takes the success path if there are tickets.
     */
    void recordHeartbeat()
    {
        heartbeatState.setLastRefreshDate(new DateTime());
        heartbeatState.setDatabaseCleared(false);
    }
}
