/*
 * Shows one existing verification row: its title, its expiry date formatted with
 * DateFormats.dateFormat, and a shadow when it is the last row of the list.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.adapter;

import android.view.View;
import android.widget.TextView;

import com.bralelio.puffin.mobileticketingapi.models.users.current.Verification;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.dateformat.DateFormats;

class VerificationViewHolder extends BaseViewHolder {
    private final TextView nameText;
    private final TextView expiresText;
    private final View shadow;

    VerificationViewHolder(View itemView) {
        super(itemView);

        nameText = itemView.findViewById(R.id.verification_name);
        expiresText = itemView.findViewById(R.id.verification_expires_text);
        shadow = itemView.findViewById(R.id.shadow);
    }

    void bind(Verification verification, boolean isBottom) {
        nameText.setText(verification.getTitle());

        // getExpires() must not return null, or the toDate call throws here.
        final String expires = DateFormats.dateFormat.format(verification.getExpires().toDate());
        expiresText.setText(expires);

        // Shadow visibility is set in both branches because holders are reused.
        if (isBottom) {
            shadow.setVisibility(View.VISIBLE);
        } else {
            shadow.setVisibility(View.GONE);
        }
    }
}
