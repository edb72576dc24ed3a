/*
 * Shows or hides a disruption alert banner at the top of the activity's app bar. Each call finds
 * or inflates the banner and hides it. The banner is shown only when active alerts that list
 * operators exist and isRoot is true. Tapping it records the tap and opens the disruption details.
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.View
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentServicesBinding
import com.fensanix.moose.databinding.IncludeDisruptionAlertBinding
import com.fensanix.moose.util.MooseTracker
import com.fensanix.moose.util.filterActive
import kotlin.jvm.functions.Function4

class NetworkAlertBannerPresenter : Function4<BaseActivity, FragmentServicesBinding, List<DisruptionAlert>, Boolean, Unit> {

    override fun invoke(activity: BaseActivity, binding: FragmentServicesBinding, disruptions: List<DisruptionAlert>, isRoot: Boolean) {
        // Looks up the banner by its container id, so repeated calls rebind the existing view
        // instead of adding a second banner to the app bar.
        val alertBinding = if (activity.appbarLayout.findViewById<View>(R.id.alert_container) == null) {
            IncludeDisruptionAlertBinding.inflate(activity.layoutInflater, activity.appbarLayout, false).apply {
                activity.appbarLayout.addView(root)
            }
        } else {
            IncludeDisruptionAlertBinding.bind(activity.appbarLayout.findViewById(R.id.alert_container))
        }
        // Hidden first, so the banner stays gone when no alert qualifies or the screen is not the
        // root.
        alertBinding.root.visibility = View.GONE

        // Keeps alerts that list at least one operator, then applies filterActive; for example,
        // three alerts where one has no operators leave two for the active check.
        val alerts = (disruptions.filter { it.embeds.operators.isNotEmpty() } as ArrayList<DisruptionAlert>)
            .filterActive() as ArrayList<DisruptionAlert>

        if (alerts.isNotEmpty() && isRoot) {
            // Zeroing the elevation of the app bar, toolbar and action bar and dropping the
            // outline stops a shadow being drawn under the bar and its banner.
            activity.appbarLayout.elevation = 0f
            activity.appbarLayout.outlineProvider = null
            activity.toolbar?.elevation = 0f
            activity.supportActionBar?.elevation = 0f
            alertBinding.root.visibility = View.VISIBLE

            // One alert shows its own header text; two or more show the generic multiple-alerts
            // string.
            val detailsTextStringResId = if (alerts.size == 1) {
                alerts.first().header
            } else {
                R.string.alerts_multiple_network.str()
            }

            alertBinding.alertDetailsText.text = detailsTextStringResId

            alertBinding.root.setOnClickListener {
                MooseTracker.tappedServiceAlert(it.context, alerts)

                // Uses the first registered DisruptionsUiModule; if there is none, or it returns
                // no intent, the tap is only tracked.
                frameworkComponent()
                    .uiModules()
                    .filterIsInstance<DisruptionsUiModule>()
                    .firstOrNull()
                    ?.createViewDisruptionIntentForDisruptionAlert(it.context, alerts)
                    ?.launch(it.context)
            }
        }
    }

}
