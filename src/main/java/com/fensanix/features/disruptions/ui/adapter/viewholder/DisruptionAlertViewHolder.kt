/*
 * Binds one DisruptionAlert row: its title, the date range of its first active period, and the
 * affected lines. A tap looks up the registered DisruptionsUiModule and launches its
 * single-disruption intent, so DisruptionsActivity opens on that alert's detail.
 */
package com.fensanix.features.disruptions.ui.adapter.viewholder

import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDateTime
import com.fensanix.framework.util.dateTimePairToDateTimeRange
import com.fensanix.framework.util.launch
import com.fensanix.moose.databinding.ListDisruptionAlertBinding

/**
 * One disruption: its header, when it applies and the lines it affects; a tap opens its details.
 */
class DisruptionAlertViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val binding = ListDisruptionAlertBinding.bind(itemView)

    fun bind(alert: DisruptionAlert) = with(binding) {
        alertTitle.text = alert.header
        val period = alert.activePeriods.firstOrNull()
        // Only the first active period is shown. With none, the dates view is hidden, so text left
        // by a recycled row stays out of sight; start and end are each nullable.
        alertDates.isVisible = period != null
        period?.let { alertDates.text = (it.start?.asDateTime() to it.end?.asDateTime()).dateTimePairToDateTimeRange() }
        alertLines.showAlertIcon = false
        alertLines.lines = ArrayList(alert.embeds.lines)
        alertLines.isVisible = alert.embeds.lines.isNotEmpty()
        root.setOnClickListener {
            // If no DisruptionsUiModule is registered, the chain stops at firstOrNull and the tap
            // does nothing.
            frameworkComponent().uiModules()
                .filterIsInstance<DisruptionsUiModule>()
                .firstOrNull()
                ?.createViewDisruptionIntent(it.context, alert.id)
                ?.launch(it.context)
        }
    }
}
