/*
 * Holds a feedback row whose only behaviour is its button. A tap logs the press, records a
 * prompt-tapped analytics event under a fixed screen label, and sends a referral tagged with the
 * screen name the adapter passed in.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.feedback.ReferralTracker;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;

public class FeedbackViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "a";

    public FeedbackViewHolder(final Activity activity, View view, final String screenName) {
        super(view);

        Button feedback = view.findViewById(R.id.feedback_button);

        // The listener is set once in the constructor and uses only constructor arguments, so a
        // recycled holder needs no rebinding.
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EventLogger.logInlineFeedbackPress(activity);
                // The analytics label is fixed here, while the referral below uses screenName.
                TicketAnalytics.trackInlineFeedbackPromptTapped("PurchaseTopupListActivity", view.getContext());
                ReferralTracker.sendReferral(activity.getApplication(), screenName, "");
            }
        });
    }
}
