/*
 * Shows the screen for an expired ticket, with two exits: viewing the user's tickets, or buying a
 * new one. The back key, the action-bar up arrow and the view-tickets button all go through
 * openMyTicketList. Both exits finish this activity after starting the next screen, so it never
 * stays on the back stack. Opening the screen also asks the home-screen ticket widget to refresh.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.single.expired;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity;
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivity;
import com.bralelio.puffin.mobileticketingui.features.widget.tickets.TicketWidgetUtils;
import com.bralelio.util.ActivityHelper;

public class ExpiredTicketActivity extends AppCompatActivity {

    /**
     * Passed to the return-to-tickets analytics event to identify the screen the tap came from.
     */
    private static final String TAG = "ExpiredTicketActivity";

    private Button viewTicketsButton;
    private Button buyTicketButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_expired_ticket);
        ActivityHelper.setupActionBar(this, true);

        viewTicketsButton = findViewById(R.id.view_tickets);
        buyTicketButton = findViewById(R.id.ticket_buy);

        setupClickListeners();
        // Requests a widget refresh each time the screen is created, so the widget can catch up
        // with the expired ticket.
        TicketWidgetUtils.requestUpdate(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventLogger.logScreenView(this);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default pop with an explicit trip to the ticket list, because the previous
        // screen may not be that list.
        openMyTicketList();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // Routes the up arrow through onBackPressed so both ways out reach the ticket list by
            // the same path.
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void setupClickListeners() {
        viewTicketsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TicketAnalytics.trackReturnToMyTicketsTapped(TAG, ExpiredTicketActivity.this);
                openMyTicketList();
            }
        });
        buyTicketButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logBuyTicketPress(ExpiredTicketActivity.this);
                TicketAnalytics.trackBuyNewTicketTapped(ExpiredTicketActivity.this);
                openPurchaseTopupList();
            }
        });
    }

    private void openMyTicketList() {
        Intent intent = new Intent(getApplicationContext(), MyTicketListActivity.class);
        // CLEAR_TOP reuses an existing ticket list in the task and drops anything above it; finish
        // then removes this screen as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private void openPurchaseTopupList() {
        Intent intent = new Intent(getApplicationContext(), PurchaseTopupListActivity.class);
        startActivity(intent);
        // Finishing here means pressing back from the purchase screen does not return to the
        // expired ticket.
        finish();
    }

}
