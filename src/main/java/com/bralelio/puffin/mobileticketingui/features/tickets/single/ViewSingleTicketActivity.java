/*
 * Shows one stored ticket full-screen, loads it by id from the local ticket store, and activates
 * it through the repository. An active ticket gets a word, a clock, a countdown, a rotating signed
 * QR code and an optional user photo. An inactive ticket gets either its verification requirement
 * or activation controls. refreshTicketView posts a one-second tick that redraws the view,
 * re-fetches all tickets about every 30 ticks and forces a QR rebuild every 10 ticks, while the
 * needsRedraw flag keeps heavy work such as theming, analytics and QR generation off the ordinary
 * ticks. Network results arrive through Kotlin function objects held as fields; a refresh rewrites
 * the ticket store, reschedules notification jobs, updates widgets and fetches permits, and the
 * screen hands off to the expired-ticket screen when the viewed ticket vanishes or expires.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.crashlytics.android.Crashlytics;
import com.google.zxing.WriterException;
import com.bralelio.puffin.mobileticketingapi.TicketFilters;
import com.bralelio.puffin.mobileticketingapi.facade.TicketingRepository;
import com.bralelio.puffin.mobileticketingapi.models.common.TicketStatus;
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketBarcode;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketBarcodeKey;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.Word;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.HeartbeatPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.analytics.TicketViews;
import com.bralelio.puffin.mobileticketingui.analytics.WindowHelper;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.config.AppModule;
import com.bralelio.puffin.mobileticketingui.dateformat.DateFormats;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.ExpiredTicketNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.HeartbeatNotificationJobService;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitMigrator;
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsDatabase;
import com.bralelio.puffin.mobileticketingui.features.tickets.TicketViewHelper;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.expired.ExpiredTicketActivity;
import com.bralelio.puffin.mobileticketingui.features.verification.PhotoPresenter;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivity;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity;
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils;
import com.bralelio.ui.BaseApplication;
import com.bralelio.ui.ProgressDialog;
import com.bralelio.ui.SnackbarHelper;
import com.bralelio.util.ActivityHelper;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import org.joda.time.DateTime;

public class ViewSingleTicketActivity extends AppCompatActivity implements NfcAdapter.ReaderCallback, PhotoPresenter.View {

    private static final String TAG = "ViewSingleTicketActivity";

    /**
     * Intent flags marking launches from the home-screen widget or from an activation request;
     * either one makes back, up and leaveScreen open the ticket list instead of simply returning.
     */
    private static final String EXTRA_WIDGET_LAUNCH = "EXTRA_WIDGET_LAUNCH";
    private static final String EXTRA_ACTIVATE_LAUNCH = "EXTRA_ACTIVATE_LAUNCH";
    /**
     * Extra holding the ticket id; onCreate finishes at once if it is absent.
     */
    private static final String EXTRA_SELECTED_TICKET = "selected_ticket";

    /**
     * Saved-state key for activationInProgress, so an activation interrupted by recreation is sent
     * again in onResume.
     */
    private static final String EXTRA_STATE_ACTIVATING = "activation_in_progress";

    /**
     * Builds the plain launch intent; the two factories below each add one boolean flag on top of
     * it.
     */
    public static Intent newIntent(Context context, String ticketId) {
        Intent intent = new Intent(context, ViewSingleTicketActivity.class);
        intent.putExtra(EXTRA_SELECTED_TICKET, ticketId);
        return intent;
    }

    /**
     * Opens the ticket with the activation confirmation already shown, since onCreate copies this
     * flag into activateRequested.
     */
    public static Intent newActivateIntent(Context context, String ticketId) {
        Intent intent = newIntent(context, ticketId);
        intent.putExtra(EXTRA_ACTIVATE_LAUNCH, true);
        return intent;
    }

    public static Intent newWidgetIntent(Context context, String ticketId) {
        Intent intent = newIntent(context, ticketId);
        intent.putExtra(EXTRA_WIDGET_LAUNCH, true);
        return intent;
    }

    /**
     * Injected by the AppGraph component in onCreate; none of these may be used before that call.
     */
    @Inject
    public TicketingRepository ticketApi;
    @Inject
    public TicketDatabase ticketStore;
    @Inject
    public PermitsDatabase permitsStore;
    @Inject
    public PhotoPresenter photoPresenter;
    @Inject
    public HeartbeatPreferences heartbeatPreferences;

    private View snackbarView;
    private View ticketToolbar;
    private ImageView toolbarBackButton;
    private View ticketScrollView;
    private TextView ticketNameText;
    private TextView ticketCoverageText;
    private View ticketCoverageBackground;
    private TextView ticketDescriptionText;
    private Button activateDisplayButton;
    private TextView activateScheduleText;
    private WordContainerTextureView wordContainer;
    private TextView activationStatusExpiry;
    private TextView currentTimeText;
    private View activateLayout;
    private Button carryOnActivationButton;
    private Button cancelActivationButton;
    private ImageView qrCodeImage;
    private View giftTicketContainer;
    private View noGiftTicketContainer;
    private Button giftTicketButton;
    private ImageView userPicture;
    private View verificationContainer;
    private TextView verificationRequiredText;
    private Button getVerifiedButton;
    private LinearLayout passengerClasses;
    private TextView passengerClassPassengers;
    private View passengerClassesDivider;
    private View countdownContainer;
    private View countdownDivider;
    private TextView daysText;
    private TextView daysTitle;
    private TextView separator1;
    private TextView hoursText;
    private TextView hoursTitle;
    private TextView separator2;
    private TextView minutesText;
    private TextView minutesTitle;
    private TextView separator3;
    private TextView secondsText;
    private TextView secondsTitle;
    /**
     * Null on devices without NFC; the register and unregister helpers check for this.
     */
    private NfcAdapter nfcAdapter;

    /**
     * Replaced on each refreshTicketView call after the old one's callbacks are removed, so at
     * most one tick is pending; cleared in onPause.
     */
    private Handler handler;
    private ProgressDialog loadingDialog;

    /**
     * The ticket being shown; replaced by fresher copies from the store after refreshes, after
     * activation, or after an expiry re-check.
     */
    private UserTicket userTicket;

    /**
     * Counts one-second ticks; at 30 a ticket refresh is fetched. Reset in onResume.
     */
    private int heartbeatTicks = 0;
    /**
     * Counts ticks only while the ticket has a barcode; at 10 the QR code is rebuilt with a fresh
     * timestamp.
     */
    private int refreshTicks = 0;

    private boolean widgetLaunch;
    private boolean activateLaunch;
    /**
     * True while the confirm/cancel activation layout should be shown instead of the activate
     * button.
     */
    private boolean activateRequested;
    /**
     * Set while an activate request is outstanding; survives recreation through saved state.
     */
    private boolean activationInProgress = false;
    /**
     * Limits the active-ticket analytics event in logTicketShown to once per onStart.
     */
    private boolean detailsTracked = false;
    private boolean userPictureLoaded = false;
    /**
     * Set once the photo load starts, so redraws don't start it again; cleared when the photo
     * arrives.
     */
    private boolean verificationShown = false;
    /**
     * Set when activation returned a 4xx status; the next refresh callback clears it and, if the
     * refresh fails, reports the error.
     */
    private boolean activationFailed = false;
    /**
     * Gates the heavy part of a redraw: theme, brightness, analytics, verification photo and QR
     * code. Only showWordTicket clears it; showInactiveState reads it without clearing it, so the
     * inactive layout is re-applied on every tick.
     */
    private boolean needsRedraw = true;
    /**
     * Makes the view-ticket event fire once per shown state; reset after activation so the active
     * view is logged.
     */
    private boolean ticketEventSent = false;

    /**
     * Posted one second after each refreshTicketView call, which reposts it; the tick continues
     * until onPause clears the handler or the screen leaves.
     */
    private final Runnable tickRunnable = new Runnable() {
        @Override
        public void run() {
            // For an active ticket needsRedraw is usually false here, so only the clock, countdown
            // and expiry text change.
            refreshTicketView();

            heartbeatTicks++;
            // Example: with ticks about one second apart, the 30th tick calls scheduleRefresh and
            // the count starts again from zero.
            if (heartbeatTicks >= 30) {
                heartbeatTicks = 0;
                scheduleRefresh();
            }

            // Regenerate the QR code every 10 ticks
            if (userTicket.getTicketerBarcode() != null) {
                refreshTicks += 1;
                // On the 10th tick a second refreshTicketView runs with needsRedraw true, so
                // loadQrCode builds a payload with the current time; that call also reposts the
                // tick, replacing the one posted just above.
                if (refreshTicks >= 10) {
                    refreshTicks = 0;
                    needsRedraw = true;
                    refreshTicketView();
                }
            }
        }
    };

    /**
     * Runs after a successful activation with the server's updated ticket: stores it, redraws
     * fully and refreshes widgets and app shortcuts.
     */
    private final Function1<UserTicket, Unit> onActivateSuccess = new Function1<UserTicket, Unit>() {
        @Override
        public Unit invoke(UserTicket ticket) {
            // Cleared so the next redraw logs the now active ticket as viewed.
            ticketEventSent = false;
            EventLogger.logActivateTicketPress(ViewSingleTicketActivity.this, ticket);
            TicketAnalytics.trackTicketActivated(ViewSingleTicketActivity.this, ticket.getTopup().getTitle());
            // Clears activationInProgress and dismisses the progress dialog before the view is
            // redrawn.
            cancelActivation();

            userTicket = ticket;
            needsRedraw = true;

            ticketStore.saveTicket(ticket);
            refreshTicketView();
            TicketWidgetUtils.requestUpdate(ViewSingleTicketActivity.this);

            final Application app = getApplication();
            if (app instanceof BaseApplication) {
                ((BaseApplication) app).setupShortcuts();
            }

            return null;
        }
    };

    /**
     * For a 4xx status the dialog is kept up and a ticket refresh starts; the refresh callbacks
     * then close it and, on failure, show the error. Other statuses show the message at once, or a
     * generic one when it is null.
     */
    private final Function2<String, Integer, Unit> onActivateError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(final String errorMessage, Integer statusCode) {
            String message = errorMessage;

            // statusCode is a boxed Integer and is unboxed here, so it must not be null.
            if (statusCode >= 400 && statusCode < 500) {
                cancelActivation();
                activationFailed = true;
                // cancelActivation has just dismissed the dialog, so it is shown again while the
                // refresh runs; activationFailed stays true until a refresh callback sees it.
                showActivatingDialog();
                scheduleRefresh();
            } else {
                cancelActivation();

                if (message == null) {
                    message = getString(R.string.generic_unknown_error);
                }

                SnackbarHelper.createLongErrorSnackbar(ViewSingleTicketActivity.this, snackbarView, message).show();
            }

            return null;
        }
    };

    /**
     * Dismisses the dialog and offers a retry snackbar whose action calls startActivation again.
     */
    private final Function0<Unit> onActivateNetworkError = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            cancelActivation();

            SnackbarHelper.createNetworkErrorSnackbar(ViewSingleTicketActivity.this, snackbarView, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    startActivation();

                    return null;
                }
            }).show();

            return null;
        }
    };

    /**
     * Handles the ticket list fetched by scheduleRefresh: saves it together with the jobs that
     * follow a refresh, then swaps in the matching ticket or leaves for the expired screen.
     */
    private final Function1<UserTicketsResponse, Unit> onRefreshSuccess = new Function1<UserTicketsResponse, Unit>() {

        @Override
        public Unit invoke(UserTicketsResponse response) {
            // The callback can arrive after the activity is gone; nothing is touched then.
            if (!ActivityHelper.isActivityAlive(ViewSingleTicketActivity.this)) {
                return null;
            }

            ArrayList<UserTicket> tickets = TicketFilters.filterTickets(response.getTickets());

            boolean updated = false;
            // A pending 4xx activation failure ends here without an error message; the refreshed
            // ticket state is shown instead.
            if (activationFailed) {
                activationFailed = false;
                cancelActivation();
            }

            // Marks a successful refresh in HeartbeatPreferences; refreshTicketView finishes the
            // screen once hasThreeDaysElapsed reports true.
            heartbeatPreferences.setLastRefreshDate(new DateTime());
            heartbeatPreferences.setDatabaseCleared(false);
            PermitMigrator.migrate(permitsStore, ticketStore);
            ticketStore.saveTickets(tickets);
            HeartbeatNotificationJobService.schedule(ViewSingleTicketActivity.this);
            ExpiredTicketNotificationJobService.schedule(ViewSingleTicketActivity.this);
            TicketWidgetUtils.requestUpdate(ViewSingleTicketActivity.this);
            // Permits are fetched after the save; their result only writes the permits store, and
            // both permit error handlers do nothing.
            ticketApi.fetchUserPermits(onPermitsSuccess, onPermitsError, onPermitsNetworkError);

            // Checked against the store just written, not against the filtered response.
            if (!ticketStore.hasTickets()) {
                openExpiredTicket(); //User has no tickets remaining
                return null;
            }

            //Find an updated copy of the current ticket
            for (UserTicket candidate : ticketStore.getAllTickets()) {
                if (candidate.getId().equals(userTicket.getId())) {
                    userTicket = candidate;
                    updated = true;
                    break;
                }
            }

            if (updated) {
                needsRedraw = true;
                refreshTicketView();
            } else {
                //The ticket we're viewing is gone - show expired ticket screen
                openExpiredTicket();
            }

            return null;
        }
    };

    /**
     * Refresh errors are silent unless an activation failure is pending, in which case the dialog
     * closes and the server message, or a generic one, is shown.
     */
    private final Function2<String, Integer, Unit> onRefreshError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            if (!ActivityHelper.isActivityAlive(ViewSingleTicketActivity.this)) {
                return null;
            }

            if (activationFailed) {
                activationFailed = false;
                cancelActivation();

                if (errorMessage == null) {
                    errorMessage = getString(R.string.generic_unknown_error);
                }

                SnackbarHelper.createLongErrorSnackbar(ViewSingleTicketActivity.this, snackbarView, errorMessage).show();
            }

            return null;
        }
    };

    /**
     * As with refresh errors, only a pending activation failure is reported, here with a retry
     * that restarts activation.
     */
    private final Function0<Unit> onRefreshNetworkError = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            if (!ActivityHelper.isActivityAlive(ViewSingleTicketActivity.this)) {
                return null;
            }

            if (activationFailed) {
                activationFailed = false;
                cancelActivation();
                SnackbarHelper.createNetworkErrorSnackbar(ViewSingleTicketActivity.this, snackbarView, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        startActivation();

                        return null;
                    }
                }).show();
            }
            return null;
        }
    };

    /**
     * Stores the fetched permits, unless the activity is no longer alive.
     */
    private final Function1<PermitsResponse, Unit> onPermitsSuccess = new Function1<PermitsResponse, Unit>() {
        @Override
        public Unit invoke(PermitsResponse permitsResponse) {
            if (!ActivityHelper.isActivityAlive(ViewSingleTicketActivity.this)) {
                return null;
            }

            permitsStore.savePermits(permitsResponse.getPermits());

            return null;
        }
    };

    private final Function2<String, Integer, Unit> onPermitsError = new Function2<String, Integer, Unit>() {
        @Override
        public Unit invoke(String errorMessage, Integer statusCode) {
            return null;
        }
    };

    private final Function0<Unit> onPermitsNetworkError = new Function0<Unit>() {
        @Override
        public Unit invoke() {
            return null;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first, as the ticket store is read further down in this method.
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        WindowHelper.preventScreenCapture(getWindow());

        setContentView(R.layout.activity_view_single_ticket_earlier);

        // The default toolbar is installed only to be hidden; the layout's ticket toolbar, with
        // its own back button, is shown instead.
        setSupportActionBar((Toolbar) findViewById(R.id.default_toolbar));
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        snackbarView = findViewById(R.id.snackbar);

        ticketToolbar = findViewById(R.id.ticket_toolbar);
        toolbarBackButton = findViewById(R.id.ticket_toolbar_back);
        ticketScrollView = findViewById(R.id.ticket_scroll_view);
        ticketNameText = findViewById(R.id.ticket_name);
        ticketCoverageText = findViewById(R.id.ticket_coverage);
        ticketCoverageBackground = findViewById(R.id.ticket_coverage_background);
        ticketDescriptionText = findViewById(R.id.ticket_description);
        activateDisplayButton = findViewById(R.id.activate_display_ticket);
        activateScheduleText = findViewById(R.id.activate_schedule);
        wordContainer = findViewById(R.id.word_container);
        activationStatusExpiry = findViewById(R.id.ticket_activation_status_expiry);
        currentTimeText = findViewById(R.id.current_time);
        qrCodeImage = findViewById(R.id.qr_code);
        activateLayout = findViewById(R.id.activate_layout);
        carryOnActivationButton = findViewById(R.id.carry_on_activation_button);
        cancelActivationButton = findViewById(R.id.cancel_activation_button);
        giftTicketContainer = findViewById(R.id.gift_ticket_container);
        noGiftTicketContainer = findViewById(R.id.no_gift_ticket_container);
        giftTicketButton = findViewById(R.id.gift_ticket);
        userPicture = findViewById(R.id.user_picture);
        verificationContainer = findViewById(R.id.verification_container);
        verificationRequiredText = findViewById(R.id.verification_required_text);
        getVerifiedButton = findViewById(R.id.get_verified_button);
        passengerClasses = findViewById(R.id.passenger_classes);
        passengerClassPassengers = findViewById(R.id.passenger_class_passengers);
        passengerClassesDivider = findViewById(R.id.passenger_classes_divider);
        countdownContainer = findViewById(R.id.countdown_container);
        countdownDivider = findViewById(R.id.countdown_divider);
        daysText = findViewById(R.id.days);
        daysTitle = findViewById(R.id.days_title);
        separator1 = findViewById(R.id.separator1);
        hoursText = findViewById(R.id.hours);
        hoursTitle = findViewById(R.id.hours_title);
        separator2 = findViewById(R.id.separator2);
        minutesText = findViewById(R.id.minutes);
        minutesTitle = findViewById(R.id.minutes_title);
        separator3 = findViewById(R.id.separator3);
        secondsText = findViewById(R.id.seconds);
        secondsTitle = findViewById(R.id.seconds_title);

        final Intent intent = getIntent();
        widgetLaunch = intent.getBooleanExtra(EXTRA_WIDGET_LAUNCH, false);
        activateLaunch = intent.getBooleanExtra(EXTRA_ACTIVATE_LAUNCH, false);

        final String ticketId = intent.getStringExtra(EXTRA_SELECTED_TICKET);
        // Without an id there is nothing to show; this finishes without opening the ticket list.
        if (ticketId == null) {
            finish();
            return;
        }

        // The ticket may have been removed from the store since the intent was built; leaveScreen
        // then opens the list for widget or activation launches.
        final UserTicket ticket = ticketStore.getTicket(ticketId);
        if (ticket == null) {
            leaveScreen();
            return;
        } else {
            userTicket = ticket;
        }

        // The listeners read userTicket, so they are bound only once it is set.
        bindClickListeners();

        needsRedraw = true;
        // An activation launch opens straight onto the confirm/cancel layout when the ticket has
        // an activation link.
        activateRequested = activateLaunch;

        // Widget taps are logged and tracked, split by whether the ticket is currently active.
        if (widgetLaunch) {
            final TicketStatus status = userTicket.getStatus();
            EventLogger.logTicketWidgetPress(this, userTicket);

            if (status == TicketStatus.ACTIVE) {
                TicketAnalytics.trackActiveTicketWidgetTapped(userTicket, this);
            } else {
                TicketAnalytics.trackInactiveTicketWidgetTapped(userTicket, this);
            }
        }

        // Only fetched here; reader mode is switched on in onResume and off in onPause.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
    }

    /**
     * Both stores are closed even when onCreate returned early, since they are injected before any
     * early return.
     */
    @Override
    protected void onDestroy() {
        ticketStore.close();
        permitsStore.close();
        super.onDestroy();
    }

    /**
     * For widget or activation launches, up opens the ticket list and finishes instead of using
     * the default navigation; back does the same below.
     */
    @Override
    public boolean onNavigateUp() {
        if (widgetLaunch || activateLaunch) {
            openTicketList();
            finish();
            return true;
        }
        return super.onNavigateUp();
    }

    @Override
    public void onBackPressed() {
        if (widgetLaunch || activateLaunch) {
            openTicketList();
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Unlike the default back behaviour, this always finishes, opening the list first for widget
     * or activation launches.
     */
    private void leaveScreen() {
        if (widgetLaunch || activateLaunch) {
            openTicketList();
        }
        finish();
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP reuses a list activity already in the task and clears the activities
     * above it.
     */
    private void openTicketList() {
        final Intent intent = new Intent(this, MyTicketListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Runs after onRestoreInstanceState, so an activation saved as in progress is sent again here.
     * The forced redraw restarts the tick loop, and the heartbeat count restarts with an immediate
     * fetch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerNfcReader();
        if (activationInProgress) {
            startActivation();
        }
        needsRedraw = true;
        refreshTicketView();
        heartbeatTicks = 0;
        scheduleRefresh();
        EventLogger.logScreenView(this);
    }

    /**
     * Each start forces a full redraw and re-arms the one-time analytics event in logTicketShown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        needsRedraw = true;
        detailsTracked = false;
    }

    /**
     * Only activationInProgress is saved; the other flags start from their field defaults after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(EXTRA_STATE_ACTIVATING, activationInProgress);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        activationInProgress = savedInstanceState.getBoolean(EXTRA_STATE_ACTIVATING);
    }

    /**
     * Undoes onResume: stops NFC reader mode, hides the dialog and the time-sensitive views, stops
     * the tick loop and disposes the repository. The forced redraw in onResume shows these views
     * again.
     */
    @Override
    public void onPause() {
        super.onPause();
        unregisterNfcReader();
        hideActivatingDialog();

        // The word animation is stopped, not just hidden, while the screen is paused.
        if (wordContainer.getVisibility() == View.VISIBLE) {
            wordContainer.setVisibility(View.INVISIBLE);
            wordContainer.stopAnimation();
        }

        if (currentTimeText.getVisibility() == View.VISIBLE) {
            currentTimeText.setVisibility(View.INVISIBLE);
        }

        if (qrCodeImage.getVisibility() == View.VISIBLE) {
            qrCodeImage.setVisibility(View.INVISIBLE);
        }

        // Removes the pending tick so no redraw or refresh runs while paused.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        ticketApi.dispose();
    }

    /**
     * Reader mode is requested for every tag technology flag listed, skipping the NDEF check and
     * platform sounds, with no extra options; tags are delivered to onTagDiscovered.
     */
    private void registerNfcReader() {
        if (nfcAdapter != null) {
            final Bundle options = null;
            nfcAdapter.enableReaderMode(this, this, NfcAdapter.FLAG_READER_NFC_A | NfcAdapter.FLAG_READER_NFC_B
                    | NfcAdapter.FLAG_READER_NFC_F | NfcAdapter.FLAG_READER_NFC_V | NfcAdapter.FLAG_READER_NFC_BARCODE
                    | NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK | NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, options);
        }
    }

    private void unregisterNfcReader() {
        if (nfcAdapter != null) {
            nfcAdapter.disableReaderMode(this);
        }
    }

    /**
     * Fetches the full ticket list; the results go to the onRefresh callbacks above.
     */
    private void scheduleRefresh() {
        ticketApi.fetchUserTickets(onRefreshSuccess, onRefreshError, onRefreshNetworkError);
    }

    /**
     * Central redraw: it may finish the screen, leave for the expired screen, or render the active
     * or inactive state, and unless it leaves it ends by restarting the one-second tick.
     */
    private void refreshTicketView() {
        // Once HeartbeatPreferences reports that three days have elapsed, the ticket is no longer
        // shown.
        if (heartbeatPreferences.hasThreeDaysElapsed()) {
            finish();
            return;
        }

        final TicketStatus status = userTicket.getStatus();
        // An expired status is re-checked against the store after permit migration. Example: if
        // the stored copy's expiry is still in the future, that copy replaces userTicket and the
        // method recurses with a full redraw; a missing copy, or a null or past expiry, goes to
        // the expired screen.
        if (status == TicketStatus.EXPIRED) {
            PermitMigrator.migrate(permitsStore, ticketStore);

            final UserTicket ticket = ticketStore.getTicket(userTicket.getId());
            if (ticket != null && ticket.getExpiry() != null && !ticket.getExpiry().isBeforeNow()) {
                userTicket = ticket;
                needsRedraw = true;
                refreshTicketView();
            } else {
                openExpiredTicket();
            }
            return;
        }
        // Expiry text is set for both states; showInactiveState hides it when redrawing an
        // inactive ticket.
        TicketViews.setExpiryText(this, userTicket, activationStatusExpiry, status);

        // Only ACTIVE gets the word layout; every other non-expired status gets the inactive
        // layout.
        if (status == TicketStatus.ACTIVE) {
            if (!ticketEventSent) {
                ticketEventSent = true;
                EventLogger.logViewActiveTicket(this, userTicket);
            }

            showWordTicket();
        } else {
            if (!ticketEventSent) {
                ticketEventSent = true;
                EventLogger.logViewInactiveTicket(this, userTicket);
            }

            showInactiveState();
        }

        ticketNameText.setText(userTicket.getTopup().getTitle());
        ticketDescriptionText.setText(userTicket.getTopup().getDescription());

        TicketViewHelper.showPassengerClasses(this,
                userTicket.getPassengerClasses(),
                userTicket.getPassengers(),
                passengerClasses,
                passengerClassPassengers,
                passengerClassesDivider,
                false,
                true);

        // Clearing the old handler before posting keeps a single tick pending, even when this runs
        // twice within one tick.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        handler = new Handler();
        handler.postDelayed(tickRunnable, 1000L);
    }

    /**
     * Finishes after starting the expired screen, so this ticket screen does not remain beneath
     * it.
     */
    private void openExpiredTicket() {
        startActivity(new Intent(getApplicationContext(), ExpiredTicketActivity.class));
        finish();
    }

    /**
     * An active ticket without a word is logged as invalid and closes the screen.
     */
    private void showWordTicket() {
        final Word word = userTicket.getActiveWord();
        if (word == null) {
            Log.w(TAG, "no word");
            EventLogger.logViewInvalidTicket(this, userTicket, "No word");
            TicketAnalytics.trackActiveTicketOpenedWithNoWord(this);
            finish();
            return;
        }

        //Show word and current time
        noGiftTicketContainer.setVisibility(View.GONE);
        giftTicketContainer.setVisibility(View.GONE);
        findViewById(R.id.gift_divider).setVisibility(View.GONE);
        // The word, clock and countdown are refreshed on every tick; the block below runs only on
        // a forced redraw.
        wordContainer.setWordOfTheDay(word.getWord());
        currentTimeText.setText(DateFormats.timeFormat.format(new Date()));

        TicketViews.updateCountdown(this, userTicket, daysText, hoursText, minutesText, secondsText, daysTitle, hoursTitle, minutesTitle, secondsTitle, separator1, separator2, separator3);

        //Only redraw these when a redraw was requested
        if (needsRedraw) {
            needsRedraw = false;
            WindowHelper.setMaxBrightness(getWindow());

            TicketStyler.applyStatusBarColor(this, userTicket.getCoverage(), true);
            TicketStyler.applyTheme(this, true, userTicket.getCoverage(), ticketToolbar, ticketCoverageText, toolbarBackButton, ticketCoverageBackground);

            logTicketShown();

            // showOnly makes the word visible and hides any activation controls left by an earlier
            // inactive state.
            showOnly(wordContainer);
            currentTimeText.setVisibility(View.VISIBLE);
            countdownContainer.setVisibility(View.VISIBLE);
            countdownDivider.setVisibility(View.VISIBLE);
            // The verification requirement panel belongs to the inactive layout and is hidden for
            // an active ticket.
            verificationContainer.setVisibility(View.GONE);
            ticketCoverageText.setVisibility(View.VISIBLE);

            showVerificationIfNeeded();
            loadQrCode();
        }
    }

    /**
     * Checks for a barcode and an active key on the UI thread, then builds the bitmap on a new
     * thread and posts the result back; a null bitmap hides the image.
     */
    private void loadQrCode() {
        final UserTicketBarcode barcode = userTicket.getTicketerBarcode();

        if (barcode == null) {
            qrCodeImage.setVisibility(View.GONE);
            return;
        }

        UserTicketBarcodeKey key = barcode.getActiveKey();
        if (key == null) {
            qrCodeImage.setVisibility(View.GONE);
            return;
        }

        // A new thread is started for each forced redraw, about every ten ticks while the ticket
        // is active.
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = buildQrBitmap();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (bitmap != null) {
                            qrCodeImage.setImageBitmap(bitmap);
                            qrCodeImage.setVisibility(View.VISIBLE);
                        } else {
                            qrCodeImage.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });
        thread.start();
    }

    /**
     * Runs off the UI thread and reads userTicket again, so it rechecks the barcode and key in
     * case the ticket was swapped after loadQrCode checked them.
     */
    private Bitmap buildQrBitmap() {
        final UserTicketBarcode barcode = userTicket.getTicketerBarcode();
        if (barcode == null) {
            return null;
        }

        final UserTicketBarcodeKey key = barcode.getActiveKey();
        if (key == null) {
            return null;
        }

        try {
            // The signed payload includes the current time, so each rebuild yields a different
            // code; the key's end and value come from the active barcode key.
            final String signedPayload = TicketCodeHelper.buildSignedPayload(barcode.getPayload(), barcode.getSignature(), barcode.getTicketId(), barcode.getUserId(), new DateTime(), key.getEnd(), key.getKey());

            // The pixel size comes from resources, so the bitmap matches the layout dimension.
            int codeDimension = getResources().getDimensionPixelSize(R.dimen.qr_code_size);

            return TicketCodeHelper.createQrCode(codeDimension, signedPayload);
        } catch (WriterException | UnsupportedEncodingException | NoSuchAlgorithmException | InvalidKeyException e) {
            Crashlytics.logException(e);
            return null;
        }
    }

    /**
     * Tracks the viewed active ticket once per onStart and passes the ticket title to the
     * name-change callback supplied by AppModule.
     */
    private void logTicketShown() {
        if (detailsTracked) {
            return;
        }

        detailsTracked = true;
        TicketAnalytics.trackActiveTicketViewed(this, userTicket.getTopup().getTitle());

        Function1 function = AppModule.getInstance().getOnNameChange();
        function.invoke(userTicket.getTopup().getTitle());
    }

    /**
     * Only tickets with a non-empty link href load a photo. The scroll view stays hidden until
     * showPhoto shows it again, and the two flags keep redraws from starting a second load.
     */
    private void showVerificationIfNeeded() {
        if (userTicket.getLinkHref() == null || userTicket.getLinkHref().isEmpty()) {
            return;
        }

        if (!userPictureLoaded && !verificationShown) {

            ticketScrollView.setVisibility(View.GONE);
            //If not already loaded, start loading the photo
            verificationShown = true;
            photoPresenter.start(this, userTicket.getLinkHref());
        }
    }

    /**
     * Runs its body on every tick while needsRedraw is true, which stays true here because only
     * showWordTicket clears it.
     */
    private void showInactiveState() {
        if (needsRedraw) {
            TicketStyler.applyStatusBarColor(this, userTicket.getCoverage(), false);
            TicketStyler.applyTheme(this, false, userTicket.getCoverage(), ticketToolbar, ticketCoverageText, toolbarBackButton, ticketCoverageBackground);

            activationStatusExpiry.setVisibility(View.GONE);
            countdownContainer.setVisibility(View.GONE);
            countdownDivider.setVisibility(View.GONE);
            userPicture.setVisibility(View.GONE);
            wordContainer.setVisibility(View.GONE);
            currentTimeText.setVisibility(View.GONE);
            ticketCoverageText.setVisibility(View.VISIBLE);
            qrCodeImage.setVisibility(View.GONE);

            // When verification is required, the activation controls stay hidden and the
            // requirement text is shown in their place.
            if (showVerificationRequirement()) {
                return; //Ticket cannot be activated until user does something to become verified
            }

            showActivationOptions();
        }
    }

    /**
     * Shows only the first requirement's description, however many the list holds, and returns
     * whether one was shown.
     */
    private boolean showVerificationRequirement() {
        List<VerificationRequirement> verifications = userTicket.getVerificationRequirements();
        if (verifications == null || verifications.isEmpty()) {
            verificationContainer.setVisibility(View.GONE);
            return false;
        }

        VerificationRequirement verification = verifications.get(0);
        verificationContainer.setVisibility(View.VISIBLE);
        activateDisplayButton.setVisibility(View.GONE);
        activateLayout.setVisibility(View.GONE);
        verificationRequiredText.setText(verification.getDescription());

        return true;
    }

    /**
     * Picks what the inactive screen offers. Examples: no activation link but a non-empty embedded
     * name shows that text; a link with activateRequested shows confirm/cancel; a link without the
     * request shows an enabled button; neither a link nor text shows a disabled button.
     */
    private void showActivationOptions() {
        String activationKey = userTicket.getPrimaryLinkHref();
        boolean hasActivationProcess = activationKey != null && !activationKey.isEmpty();
        String activateLaterText = userTicket.getEmbeddedName();
        boolean hasActivateLaterText = activateLaterText != null && !activateLaterText.isEmpty();

        if (!hasActivationProcess && hasActivateLaterText) {
            activateScheduleText.setText(activateLaterText);
            showOnly(activateScheduleText);
        } else {
            activateDisplayButton.setEnabled(hasActivationProcess);

            if (activateRequested && hasActivationProcess) {
                showOnly(activateLayout);
            } else {
                showOnly(activateDisplayButton);
            }
        }
    }

    /**
     * Hides the five views swapped on this screen, then shows the given one; any other view passed
     * in is shown with all five hidden.
     */
    private void showOnly(View view) {
        activateDisplayButton.setVisibility(View.GONE);
        wordContainer.setVisibility(View.GONE);
        currentTimeText.setVisibility(View.GONE);
        activateLayout.setVisibility(View.GONE);
        activateScheduleText.setVisibility(View.GONE);
        view.setVisibility(View.VISIBLE);
    }

    /**
     * Only a null link is rejected here; the activate button is enabled only for a non-empty one.
     * The in-progress flag is set before the request so onSaveInstanceState can keep it.
     */
    private void startActivation() {
        if (userTicket.getPrimaryLinkHref() == null) {
            SnackbarHelper.createLongErrorSnackbar(this, snackbarView, getString(R.string.generic_unknown_error)).show();
            return;
        }

        activationInProgress = true;
        showActivatingDialog();
        ticketApi.activateTicket(userTicket.getPrimaryLinkHref(), onActivateSuccess, onActivateError, onActivateNetworkError);
    }

    /**
     * The dialog is created once and reused, also by the 4xx path in onActivateError.
     */
    private void showActivatingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, getString(R.string.activity_view_ticket_activating));
        }

        loadingDialog.show();
    }

    private void hideActivatingDialog() {
        // Skipped once the activity is no longer alive, since onPause and the network callbacks
        // may call this late.
        if (loadingDialog != null && ActivityHelper.isActivityAlive(this)) {
            loadingDialog.dismiss();
        }
    }

    private void bindClickListeners() {
        toolbarBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                leaveScreen();
            }
        });

        // The activate button only reveals confirm/cancel; the request itself is sent by the
        // carry-on button.
        activateDisplayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateRequested = true;
                showOnly(activateLayout);
            }
        });

        cancelActivationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateRequested = false;
                showOnly(activateDisplayButton);
            }
        });

        // activateRequested is cleared first, so later redraws of an inactive ticket show the
        // plain button again.
        carryOnActivationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activateRequested = false;
                startActivation();
            }
        });

        // Without a secondary link the gift section is hidden; showWordTicket also hides it for an
        // active ticket.
        if (TextUtils.isEmpty(userTicket.getSecondaryLinkHref())) {
            giftTicketContainer.setVisibility(View.GONE);
            findViewById(R.id.gift_divider).setVisibility(View.GONE);
        }

        // Passes the ticket id to the gift screen and finishes this one.
        giftTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(v.getContext(), VoucherGiftActivity.class);
                intent.putExtra("extra.ticket_id", userTicket.getId());
                startActivity(intent);
                finish();
            }
        });

        getVerifiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventLogger.logGetVerifiedPress(ViewSingleTicketActivity.this);
                TicketAnalytics.trackGetVerifiedTapped(ViewSingleTicketActivity.this, "ViewSingleTicketActivity");

                final Intent intent = VerificationActivity.newIntent(ViewSingleTicketActivity.this);
                startActivity(intent);
            }
        });
    }

    private void cancelActivation() {
        activationInProgress = false;
        hideActivatingDialog();
    }

    @Override
    public void onTagDiscovered(Tag tag) {
    }

    /**
     * Called by PhotoPresenter with the loaded photo: sets a circular copy, shows the ticket again
     * and marks the photo loaded so it isn't fetched again; needsRedraw makes the next tick run a
     * full redraw.
     */
    @Override
    public void showPhoto(Bitmap bitmap, String imagePath) {
        final RoundedBitmapDrawable roundedPicture = RoundedBitmapDrawableFactory.create(getResources(), bitmap);
        roundedPicture.setAntiAlias(true);
        roundedPicture.setCircular(true);

        userPicture.setImageDrawable(roundedPicture);
        userPictureLoaded = true;
        verificationShown = false;
        userPicture.setVisibility(View.VISIBLE);
        ticketScrollView.setVisibility(View.VISIBLE);

        needsRedraw = true;
    }

    /**
     * Offers a retry that restarts the photo load for the same path; verificationShown stays set,
     * so redraws don't start another load in the meantime.
     */
    @Override
    public void showError(final String imagePath) {
        SnackbarHelper.createNetworkErrorSnackbar(this, snackbarView, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                photoPresenter.start(ViewSingleTicketActivity.this, imagePath);

                return null;
            }
        }).show();
    }

    /**
     * Shows presenter notices, using the generic error text when the message is null.
     */
    @Override
    public void showNotice(String message) {
        if (message == null) {
            message = getString(R.string.generic_unknown_error);
        }

        SnackbarHelper.createLongErrorSnackbar(this, snackbarView, message).show();
    }
}
