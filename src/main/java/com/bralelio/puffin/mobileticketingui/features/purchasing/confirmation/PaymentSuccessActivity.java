/*
 * Shows the confirmation screen after a ticket purchase, retitled as a redemption when the
 * "from_gift" extra is present. onCreate injects dependencies, inflates the layout and loads the
 * ticket named by the "purchased_ticket" extra from the ticket store, closing at once if none is
 * found. Otherwise it configures buttons from the ticket's links and verification requirements and
 * decides whether to show the home-screen widget prompt. Leaving for the ticket list, the single
 * ticket or the gift screen finishes this activity, while verification opens on top of it.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.PromptPreferences;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.analytics.TicketDatabase;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity;
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivity;
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity;
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils;
import com.bralelio.util.ActivityHelper;

import java.util.List;

public class PaymentSuccessActivity extends AppCompatActivity {

    private static final String TAG = "PaymentSuccessActivity";

    /**
     * Read in loadTicket, setupWidgetPrompt and onDestroy without null checks, so both must be set
     * before those run.
     */
    public TicketDatabase ticketStore;
    public PromptPreferences widgetPrompts;

    private Button viewTicketsButton;
    private Button viewTicketsUnverifiedButton;
    private Button activateNowButton;
    private Button giftButton;
    private Button verificationButton;
    private View normalButtonLayout;
    private View verificationButtonLayout;
    private TextView ticketExpiryText;

    private View widgetPromptContainer;
    private View gotItButton;
    private Button widgetPromptButton;

    /**
     * Null until loadTicket finds it; every setup step after the null check in onCreate relies on
     * it being set.
     */
    private UserTicket ticket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come first because loadTicket reads ticketStore.
        AppGraph.getInstance(this.getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        setContentView(R.layout.activity_payment_success_earlier);
        ActivityHelper.setupToolbar(this, null);

        ticketExpiryText = findViewById(R.id.ticket_expiry);
        viewTicketsButton = findViewById(R.id.view_tickets);
        activateNowButton = findViewById(R.id.ticket_activate_now);
        giftButton = findViewById(R.id.ticket_gift);
        normalButtonLayout = findViewById(R.id.success_button_layout_normal);
        verificationButtonLayout = findViewById(R.id.success_button_layout_verification);
        verificationButton = findViewById(R.id.verification_button);
        viewTicketsUnverifiedButton = findViewById(R.id.view_tickets_unverified);

        widgetPromptContainer = findViewById(R.id.widget_prompt_container);
        gotItButton = findViewById(R.id.got_it_button);
        widgetPromptButton = findViewById(R.id.tickets_widget_prompt_button);

        // loadTicket may already have called finish() when the extra is missing; ticket then stays
        // null and this check returns too, so no view setup runs.
        loadTicket();
        if (ticket == null) {
            // Nothing to show without a ticket
            finish();
            return;
        }
        setupButtons();
        setupWidgetPrompt();

        TicketWidgetUtils.requestUpdate(this);

        Bundle extras = getIntent().getExtras();
        // Only the key's presence matters; its value is never read.
        if (extras != null && extras.containsKey("from_gift")) {
            setTitle(R.string.title_activity_ticket_redeemed);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logScreenView(this);
    }

    @Override
    protected void onDestroy() {
        // Runs even when onCreate finished early, which is safe here only because injection
        // happens before any early return.
        ticketStore.close();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the ticket list instead of the previous screen, and this screen finishes.
        openTicketList();
    }

    private void loadTicket() {
        // A missing extra finishes the activity here; if the store lookup yields null, onCreate's
        // own check finishes it.
        String ticketId = getIntent().getStringExtra("purchased_ticket");

        if (ticketId == null) {
            finish();
            return;
        }

        ticket = ticketStore.getTicket(ticketId);
    }

    private void setupButtons() {
        // The activate button appears only when the ticket has a non-null, non-empty primary link.
        if (ticket.getPrimaryLinkHref() == null || ticket.getPrimaryLinkHref().length() == 0) {
            activateNowButton.setVisibility(View.GONE);
        } else {
            activateNowButton.setVisibility(View.VISIBLE);
        }

        viewTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketAnalytics.trackReturnToMyTicketsTapped(TAG, PaymentSuccessActivity.this);
                openTicketList();
            }
        });

        // The verification layout has its own ticket-list button with the same action as the
        // normal one.
        viewTicketsUnverifiedButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketAnalytics.trackReturnToMyTicketsTapped(TAG, PaymentSuccessActivity.this);
                openTicketList();
            }
        });

        activateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logActivateTicketPress(PaymentSuccessActivity.this, ticket);
                TicketAnalytics.trackActivateTicketTapped(PaymentSuccessActivity.this);
                openSingleTicket();
            }
        });

        verificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logGetVerifiedPress(PaymentSuccessActivity.this);
                TicketAnalytics.trackGetVerifiedTapped(PaymentSuccessActivity.this, TAG);
                openVerification();
            }
        });

        // Gifting is offered only when the secondary link is non-null and non-empty.
        if (TextUtils.isEmpty(ticket.getSecondaryLinkHref())) {
            giftButton.setVisibility(View.GONE);
        } else {
            giftButton.setVisibility(View.VISIBLE);
            giftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(view.getContext(), VoucherGiftActivity.class);
                    intent.putExtra("extra.ticket_id", ticket.getId());
                    startActivity(intent);
                    // Finishing after starting the gift screen means back from there does not
                    // return here.
                    PaymentSuccessActivity.this.finish();
                }
            });
        }

        List<VerificationRequirement> requirements = ticket.getVerificationRequirements();

        // With no verification requirements the normal buttons show; otherwise only the first
        // requirement's description goes into the expiry text and the verification layout replaces
        // the normal one.
        if (requirements == null || requirements.isEmpty()) {
            normalButtonLayout.setVisibility(View.VISIBLE);
            verificationButtonLayout.setVisibility(View.GONE);
        } else {
            ticketExpiryText.setText(
                    getString(R.string.ticket_purchase_success_with_verification,
                            requirements.get(0).getDescription()));
            normalButtonLayout.setVisibility(View.GONE);
            verificationButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setupWidgetPrompt() {
        // Computed once and reused both for the show-or-hide decision and for the pin button.
        boolean shouldAddPinWidgetButton = canPinWidget();

        // The prompt stays hidden only when neither the prompt preference nor pinning asks for it;
        // for example, a false prompt flag with pinning available still shows it, with the pin
        // button.
        if (!widgetPrompts.shouldShowTicketsWidgetPrompt() && !shouldAddPinWidgetButton) {
            widgetPromptContainer.setVisibility(View.GONE);
            return;
        }

        gotItButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                widgetPromptContainer.setVisibility(View.GONE);
                // Hides the prompt for this screen and records the dismissal through
                // widgetPrompts.
                widgetPrompts.dismissWidgetPrompts();
                EventLogger.logTicketWidgetPromptDismissed(PaymentSuccessActivity.this);
                TicketAnalytics.trackTicketsWidgetPromptDismissed(PaymentSuccessActivity.this);
            }
        });

        if (shouldAddPinWidgetButton) {
            widgetPromptButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    widgetPromptContainer.setVisibility(View.GONE);
                    widgetPrompts.dismissWidgetPrompts();
                    TicketAnalytics.trackAddTicketsWidgetTapped(PaymentSuccessActivity.this);
                    // Dismisses the prompt as "got it" does, then starts the widget pin request.
                    TicketWidgetUtils.requestPinWidget(PaymentSuccessActivity.this);
                }
            });
            widgetPromptButton.setVisibility(View.VISIBLE);
        } else {
            widgetPromptButton.setVisibility(View.GONE);
        }

        // Reached only when at least one of the two conditions held, so shown events match what
        // the user sees.
        EventLogger.logTicketWidgetPromptShown(this);
        TicketAnalytics.trackTicketsWidgetPromptDisplayed(this);
        widgetPromptContainer.setVisibility(View.VISIBLE);
    }

    private boolean canPinWidget() {
        // Requesting a pinned app widget needs Android 8.0 (API 26) or later, where
        // isRequestPinAppWidgetSupported first exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return false;
        }

        AppWidgetManager appWidgetManager = getSystemService(AppWidgetManager.class);
        if (appWidgetManager == null) {
            return false;
        }

        // False when the current launcher cannot pin widgets.
        boolean result = appWidgetManager.isRequestPinAppWidgetSupported();
        if (!result) {
            return false;
        }

        // Even with launcher support, the pin button shows only if the stored preference allows
        // it.
        return widgetPrompts.shouldShowAddTicketsWidgetButton();
    }

    private void openTicketList() {
        Intent intent = new Intent(getApplicationContext(), MyTicketListActivity.class);
        // If a ticket list is already in the task, CLEAR_TOP closes the activities above it so the
        // user returns to that list rather than stacking another over older screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        startActivity(intent);
        finish();
    }

    private void openSingleTicket() {
        // Uses the activate form of the single-ticket intent and finishes, so back from there does
        // not return here.
        Intent ticketIntent = ViewSingleTicketActivity.newActivateIntent(this, ticket.getId());

        startActivity(ticketIntent);
        finish();
    }

    private void openVerification() {
        // Unlike the other exits this keeps the screen open, so the user comes back here after
        // verification.
        Intent intent = VerificationActivity.newIntent(this);
        startActivity(intent);
    }

}
