/*
 * Counts a service's active disruptions and, if there is at least one, adds a single banner with
 * that count to the container.
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.ViewGroup
import android.widget.TextView
import com.fensanix.api.features.network.disruptions.JDisruption
import com.fensanix.framework.util.layoutInflater
import com.fensanix.locales.plu
import com.fensanix.moose.R
import com.fensanix.moose.databinding.StubDisruptionBannerBinding
import com.fensanix.moose.util.filterActive

/**
 * Adds one banner counting a service's disruptions in force, when there are any.
 */
class ServiceDisruptionBannerPresenter : (ViewGroup, List<JDisruption>) -> Unit {

    override fun invoke(container: ViewGroup, disruptions: List<JDisruption>) {
        val active = disruptions.filterActive()
        // No banner when nothing is active, so the container's child count stays as it was.
        if (active.isEmpty()) return
        val banner = StubDisruptionBannerBinding.inflate(container.layoutInflater, container, false)
        // The count picks the plural form and is also its format argument.
        banner.root.findViewById<TextView>(R.id.alert_details_text).text =
            plu(R.plurals.disruption_updates, active.size, active.size)
        container.addView(banner.root)
    }
}
