/*
 * Common base type for both row holders, so one adapter can create and bind either kind of row.
 */
package com.bralelio.moose.mooseui.features.search.results2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseViewHolder(View itemView) {
        super(itemView);
    }
}
