/*
 * Shows a screen explaining why adding a card or making a payment was declined, with title and
 * body text chosen from a boolean extra set by createIntent. onCreate reads that flag once and
 * keeps it in a field. The customer-services button reuses the field to tag both its analytics
 * event and its referral reason. The toolbar home action closes the screen.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.failure;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.bralelio.feedback.ReferralTracker;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.config.AppGraph;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.util.ActivityHelper;

public class DeclineReasonsActivity extends AppCompatActivity {
    private static final String TAG = "DeclineReasonsActivity";
    private static final String ADD_CARD_ERROR = "ADD_CARD_ERROR";
    private boolean addCardError;

    /**
     * Builds the launch intent carrying the card-or-payment flag. FLAG_ACTIVITY_NEW_TASK lets
     * callers start it from a Context that is not an Activity, such as the application context.
     */
    public static Intent createIntent(final Context c, final boolean addCardError) {
        final Intent intent = new Intent(c, DeclineReasonsActivity.class);
        intent.putExtra(ADD_CARD_ERROR, addCardError);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppGraph.getInstance(getApplication()).getComponent().inject(this);

        // Allows vector drawables to be loaded from resources through AppCompat. It is set before
        // setContentView so that the inflated layout can use them.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        setContentView(R.layout.activity_decline_reasons_earlier);
        ActivityHelper.setup(this, true);

        // A missing extra defaults to false, so an intent built without createIntent shows the
        // payment-decline texts.
        addCardError = getIntent().getBooleanExtra(ADD_CARD_ERROR, false);

        TextView declinedReasonsTitle = findViewById(R.id.decline_reasons_title);
        TextView declinedReasons = findViewById(R.id.decline_reasons);
        if (addCardError) {
            declinedReasonsTitle.setText(R.string.title_decline_card_reasons);
            declinedReasons.setText(R.string.declined_reasons_card);
        } else {
            declinedReasonsTitle.setText(R.string.title_decline_payment_reasons);
            declinedReasons.setText(R.string.declined_reasons_payment);
        }

        // setupViews has to run after setContentView, because it looks up the button in the
        // inflated layout.
        setupViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs the screen view on every resume, so returning to this screen from another one
        // counts again.
        EventLogger.logScreenView(this);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // The home item is the toolbar Up arrow. It is consumed by finishing this activity and
        // returning true.
        if (id == android.R.id.home) {
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    private void setupViews() {
        Button btCallCS = findViewById(R.id.decline_customer_services_button);
        btCallCS.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketAnalytics.trackCustomerSupportFromDeclineReasonsTapped(DeclineReasonsActivity.this, addCardError);
                // When addCardError is true the referral reason is "New card error", otherwise
                // "Payment error". The activity TAG is passed as its source.
                ReferralTracker.sendReferral(getApplication(),
                        TAG,
                        addCardError ? "New card error" : "Payment error");
            }
        });
    }
}
