/*
 * Shows either a login prompt or a logged-in panel as a row in the ticket list. The constructor
 * looks up both panels and wires the login button, which logs two analytics events before opening
 * the login screen. The constructor never sets visibility, so refresh must run on every bind to
 * show the panel that matches the current login state.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.userui.menu.CacheClearingTask;

public class LoginViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "g";

    private final View noUserView;
    private final View loggedInView;

    public LoginViewHolder(final View root) {
        super(root);
        noUserView = root.findViewById(R.id.no_user);
        Button existingUser = root.findViewById(R.id.button_existing_user);
        loggedInView = root.findViewById(R.id.user_logged_in);

        existingUser.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.logLoginPress(root.getContext());
                        TicketAnalytics.trackLoginFromTicketingSelected("MyTicketListActivity", v.getContext());
                        Intent loginIntent = CacheClearingTask.getLoginIntent(v.getContext());
                        // The new-task flag lets startActivity succeed even when the view's
                        // context is not an Activity.
                        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        v.getContext().startActivity(loginIntent);
                        return;
                    }
                }
        );


        return;
    }

    public void refresh() {
        // Exactly one panel is visible after each call. GONE rather than INVISIBLE means the
        // hidden panel takes no space.
        if (CacheClearingTask.isLoggedIn(itemView.getContext())) {
            noUserView.setVisibility(View.GONE);
            loggedInView.setVisibility(View.VISIBLE);
        } else {
            noUserView.setVisibility(View.VISIBLE);
            loggedInView.setVisibility(View.GONE);
        }
    }
}
