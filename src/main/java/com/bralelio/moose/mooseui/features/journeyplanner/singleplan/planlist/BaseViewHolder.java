/*
 * Common RecyclerView holder type that the plan list adapter casts every row to before binding.
 */
package com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class BaseViewHolder extends RecyclerView.ViewHolder {

    BaseViewHolder(View itemView) {
        super(itemView);
    }
}
