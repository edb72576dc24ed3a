/*
 * Renders one purchasable topup row. bind fills in the title, description, formatted price and an
 * optional verification notice, then sets the row's click handler. A click logs analytics,
 * choosing the favourite event when buyAgain is set, and then calls startPurchase. startPurchase
 * either opens checkout directly or first asks for confirmation using the first verification
 * requirement's description. The click listener captures the bound topup and flags, so bind must
 * run again each time the holder is recycled for another item.
 */
package com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement;
import com.bralelio.puffin.mobileticketingapi.models.users.topups.Topup;
import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingui.analytics.EventLogger;
import com.bralelio.puffin.mobileticketingui.analytics.PercentConverter;
import com.bralelio.puffin.mobileticketingui.analytics.TicketAnalytics;
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity;
import com.bralelio.ui.CancelConfirmDialog;

import java.util.Locale;

public class TopupViewHolder extends RecyclerView.ViewHolder {

    private static final String TAG = "f";
    
    private final TextView nameView;
    private final TextView descriptionView;
    private final TextView priceView;
    private final View divider;
    private final View shadow;
    private final View requirementLayout;
    private final TextView requirementText;

    public TopupViewHolder(final View root) {
        super(root);
        nameView = root.findViewById(R.id.topup_name);
        descriptionView = root.findViewById(R.id.topup_description);
        priceView = root.findViewById(R.id.topup_price);
        divider = root.findViewById(R.id.divider);
        shadow = root.findViewById(R.id.shadow);

        requirementLayout = root.findViewById(R.id.verification_requirement_layout);
        requirementText = root.findViewById(R.id.verification_requirement_text);


        return;
    }

    /**
     * lastItem chooses shadow versus divider, source goes only to analytics, buyAgain switches
     * both the price template and the analytics event, and fromGift is forwarded unchanged to
     * checkout.
     */
    public void bind(final Topup topup, final boolean lastItem, final String source, final boolean buyAgain, final boolean fromGift) {
        nameView.setText(topup.getTitle());
        descriptionView.setText(topup.getDescription());
        String pricing = buyAgain ?
                itemView.getContext().getString(R.string.topup_pricing_buy_again) :
                itemView.getContext().getString(R.string.topup_pricing);

        // The chosen string resource is a format template filled with the converted price;
        // Locale.US keeps the number formatting independent of the device locale.
        priceView.setText(String.format(Locale.US, pricing,
                PercentConverter.toFraction(topup.getPrice())));

        if (lastItem) {
            divider.setVisibility(View.GONE);
            shadow.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.VISIBLE);
            shadow.setVisibility(View.GONE);
        }

        // A null list and an empty list both hide the notice; only the first requirement's
        // description is shown and any later ones are not displayed.
        if (topup.getVerificationRequirements() == null || topup.getVerificationRequirements().isEmpty()) {
            requirementLayout.setVisibility(View.GONE);
        } else {
            VerificationRequirement verificationRequirement = topup.getVerificationRequirements().get(0);
            requirementText.setText(verificationRequirement.getDescription());
            requirementLayout.setVisibility(View.VISIBLE);
        }

        itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventLogger.logTopupViewed(topup, buyAgain);
                        if (buyAgain) {
                            TicketAnalytics.trackFavouriteTopupSelected(topup, source, v.getContext());
                        } else {
                            TicketAnalytics.trackTopupSelected(topup, source, v.getContext());
                        }

                        startPurchase(topup, fromGift);
                        return;
                    }
                }
        );

        return;
    }

    /**
     * Uses the same null-or-empty test as bind, so the confirmation dialog appears exactly when
     * the row shows a requirement notice.
     */
    private void startPurchase(final Topup topup, final boolean fromGift) {
        if (topup.getVerificationRequirements() == null || topup.getVerificationRequirements().isEmpty()) {
            openCheckout(topup.getId(), fromGift);

        } else {

            showVerificationDialog(topup, fromGift);
        }
    }

    /**
     * Confirming continues to checkout with the same id and gift flag; cancelling does nothing and
     * leaves the user on the list.
     */
    private void showVerificationDialog(final Topup topup, final boolean fromGift) {

        CancelConfirmDialog dialog = new CancelConfirmDialog(itemView.getContext(),
                new CancelConfirmDialog.ConfirmationListener() {
                    @Override
                    public void onConfirm() {
                        openCheckout(topup.getId(), fromGift);
                    }

                    @Override
                    public void onCancel() {

                    }
                },
                null,
                topup.getVerificationRequirements().get(0).getDescription(),
                itemView.getContext().getString(R.string.verification_topup_dialog_continue),
                itemView.getContext().getString(R.string.generic_cancel));
        dialog.show();
    }

    /**
     * Checkout receives only the topup id and the gift flag as extras, not the Topup object, so it
     * must resolve the rest from the id.
     */
    private void openCheckout(String topupId, boolean fromGift) {
        Intent purchaseIntent = new Intent(itemView.getContext(), CheckoutActivity.class);
        purchaseIntent.putExtra("selected_topup", topupId);
        purchaseIntent.putExtra("from_gift", fromGift);
        itemView.getContext().startActivity(purchaseIntent);
    }

}
