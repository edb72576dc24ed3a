/*
 * Shows one saved card as a row with its formatted number and expiry, brand icon, selection radio
 * button and delete button, passing row and delete taps to the adapter's per-row listener.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bralelio.puffin.mobileticketingui.R;
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard;

class CardViewHolder extends BasketViewHolder {

  private static final String TAG = "g";

  private final TextView cardNumberExpiry;
  private final ImageView cardBrand;
  private final RadioButton cardRadioButton;
  private final View deleteButton;

  CardViewHolder(View view) {
    super(view);
    cardNumberExpiry = view.findViewById(R.id.card_number_expiry);
    cardBrand = view.findViewById(R.id.card_brand);
    cardRadioButton = view.findViewById(R.id.card_radio_button);
    deleteButton = view.findViewById(R.id.delete_button);
  }

  /**
   * Sets fresh listeners on each call, since RecyclerView reuses holders across positions.
   */
  void bind(PaymentMethodCard card, PaymentMethodCard selectedCard, final BasketCardAdapter.CardItemListener listener) {
    cardNumberExpiry.setText(card.formatDisplay(itemView.getContext()), TextView.BufferType.SPANNABLE);
    cardBrand.setImageResource(card.getBrand().getDrawable());
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        listener.onCardSelected();
        // Checks this row at once; the adapter's redraw then clears the other rows.
        cardRadioButton.setChecked(true);
      }
    });
    // Compares by reference, so the selected card must be the same object held in the adapter's
    // list.
    cardRadioButton.setChecked(card == selectedCard);
    // The radio button ignores taps, so selection goes only through the row click.
    cardRadioButton.setClickable(false);

    deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onCardDeleteClicked();
      }
    });
  }

}
