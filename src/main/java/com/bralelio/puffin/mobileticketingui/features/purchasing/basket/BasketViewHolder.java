/*
 * Common base for every basket row holder, so one adapter can return each row kind.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.basket;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BasketViewHolder extends RecyclerView.ViewHolder {

    BasketViewHolder(View view) {
        super(view);
    }

}
