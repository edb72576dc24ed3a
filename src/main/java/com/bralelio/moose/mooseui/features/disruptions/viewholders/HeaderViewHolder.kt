/*
 * Sets a section title for a header row, choosing the string resource by the adapter's view type,
 * so one holder class serves both the affected and future header rows.
 */
package com.bralelio.moose.mooseui.features.disruptions.viewholders

import android.view.View
import android.widget.TextView
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.disruptions.DisruptionAlertAdapter

class HeaderViewHolder(itemView: View, adapter: DisruptionAlertAdapter) : BaseViewHolder(itemView, adapter) {

    /**
     * Looked up once when the holder is built, so rebinding a recycled holder only swaps the text.
     */
    private val titleView: TextView = itemView.findViewById(R.id.title)

    /**
     * Any type other than the two header types gives an empty title.
     */
    fun bindHeader(type: Int) {
        titleView.text = when (type) {
            DisruptionAlertAdapter.VIEW_TYPE_HEADER -> titleView.resources.getString(R.string.disruptions_affected_header)
            DisruptionAlertAdapter.VIEW_TYPE_SUBHEADER -> titleView.resources.getString(R.string.disruptions_future_header)
            else -> ""
        }
    }
}
