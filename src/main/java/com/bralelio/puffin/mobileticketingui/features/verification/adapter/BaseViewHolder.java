/*
 * Common view holder type for the verification list, which lets the adapter bind any row through
 * one parameter type.
 */
package com.bralelio.puffin.mobileticketingui.features.verification.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BaseViewHolder extends RecyclerView.ViewHolder {
    BaseViewHolder(View itemView) {
        super(itemView);
    }
}
