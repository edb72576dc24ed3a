/*
 * Shows or hides a banner for a list of disruption alerts and wires its tap to open the disruption
 * view. The presenter is used as a function taking the banner view and the alerts. The banner is
 * visible only when active alerts remain, and its text gives their count. A tap records the alerts
 * with MooseTracker, then asks the first registered DisruptionsUiModule for an intent to launch.
 */
package com.fensanix.features.disruptions.ui.view.presenter

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.launch
import com.fensanix.locales.plu
import com.fensanix.moose.R
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.filterActive
import javax.inject.Inject

@FeatureScope
class DisruptionBannerPresenter @Inject constructor() :
    (ViewGroup, List<DisruptionAlert>) -> Unit {

    override fun invoke(view: ViewGroup, disruptions: List<DisruptionAlert>) {
        // Copied into a mutable list, which the click listener below captures for later taps.
        val disruptionAlerts = disruptions.filterActive().toMutableList()

        view.isVisible = disruptionAlerts.isNotEmpty()

        if (disruptionAlerts.isNotEmpty()) {
            with(view.findViewById<TextView>(R.id.alert_details_text)) {
                // The safe call skips the text when the view has no alert_details_text child. The
                // count goes in twice: once to pick the plural form and once as its format
                // argument.
                this?.text = plu(
                    R.plurals.disruption_updates,
                    disruptionAlerts.size,
                    disruptionAlerts.size
                )
            }

            view.setOnClickListener {
                MooseTracker.tappedServiceAlert(it.context, disruptionAlerts)

                // If no DisruptionsUiModule is registered, the tap is still tracked but nothing is
                // launched.
                frameworkComponent().uiModules()
                    .filterIsInstance<DisruptionsUiModule>()
                    .firstOrNull()
                    ?.createViewDisruptionIntentForDisruptionAlert(it.context, disruptionAlerts)
                    ?.launch(it.context)
            }
        }
    }
}
