/*
 * Holder for the placeholder row shown when there are no cards; it binds nothing.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import android.view.View;

class NoCardsViewHolder extends BasketViewHolder {

    NoCardsViewHolder(View view) {
        super(view);
    }

}
