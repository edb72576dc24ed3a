/*
 * Wraps the "add card" row, whose root view is itself the button, and forwards its clicks to the
 * basket listener.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import android.view.View;
import android.widget.Button;

class AddCardViewHolder extends BasketViewHolder {

    private final Button addCardButton;

    AddCardViewHolder(View view) {
        super(view);
        // The inflated layout's root must be a Button, or this cast throws ClassCastException.
        addCardButton = (Button) view;
    }

    void bindListener(final BasketCardAdapter.BasketListener listener) {
        addCardButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddCardClicked();
            }
        });
    }

}
