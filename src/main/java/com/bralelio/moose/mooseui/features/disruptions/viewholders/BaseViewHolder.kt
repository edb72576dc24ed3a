/*
 * Row holder for the disruption list that keeps its adapter; used as-is for empty-state and
 * unknown rows.
 */
package com.bralelio.moose.mooseui.features.disruptions.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseui.features.disruptions.DisruptionAlertAdapter

open class BaseViewHolder(
    itemView: View,
    private val adapter: DisruptionAlertAdapter
) : RecyclerView.ViewHolder(itemView)
