/*
 * Shows a disruption banner above the explore map while the repository reports network
 * disruptions. connect() injects the repository, then collects its network disruption flow in the
 * activity's lifecycle scope. Each emission replaces alerts and then either inflates or updates
 * the banner, or removes it. alertBinding doubles as the displayed flag. bannerContainer is the
 * activity's middle container, where the banner view is added and removed.
 */
package com.fensanix.features.explore.ui.banners

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.di.DisruptionsUiModule
import com.fensanix.features.explore.di.exploreComponent
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.parentView
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.IncludeDisruptionAlertBinding
import com.fensanix.moose.util.MooseTracker
import com.google.android.gms.maps.GoogleMap
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Shows the network-wide disruptions in force over the explore map; a tap opens them.
 */
class NetworkAlertBanner : MapBanner() {

    @Inject
    lateinit var disruptionsRepository: DisruptionsRepository

    private var alerts: List<DisruptionAlert> = emptyList()
    private var alertBinding: IncludeDisruptionAlertBinding? = null
    private var collector: Job? = null

    override val isDisplayed: Boolean
        get() = alertBinding != null

    override fun shouldDisplay(): Boolean = alerts.isNotEmpty()

    override fun connect(map: GoogleMap, activity: Activity) {
        super.connect(map, activity)
        bannerContainer = activity.findViewById(R.id.middle_container)
        // Injection must run before the flow is read below, because disruptionsRepository is
        // lateinit and reading it earlier throws.
        activity.exploreComponent().inject(this)
        // The previous job is cancelled first, so a second connect() does not leave two collectors
        // updating the same banner.
        collector?.cancel()
        // If the activity is not an AppCompatActivity there is no lifecycle scope. collector then
        // stays null, no emissions are collected and the banner never shows.
        collector = (activity as? AppCompatActivity)?.let { owner ->
            disruptionsRepository.getNetworkDisruptionFlow()
                .onEach { result ->
                    alerts = (result as? DisruptionsRepository.Result.Success)?.disruptions.orEmpty()
                    // Any result that is not a Success empties alerts, so an error hides the
                    // banner instead of keeping old alerts. For example, a Success with two
                    // disruptions sets two alerts, and display() runs.
                    if (shouldDisplay()) display() else clear()
                }
                .launchIn(owner.lifecycleScope)
        }
    }

    override fun disconnect() {
        collector?.cancel()
        alertBinding = null
        super.disconnect()
    }

    override fun clear() {
        val container = bannerContainer ?: return
        alertBinding?.let {
            container.removeView(it.root)
            // The container's parent stays visible only while other banners remain in it. For
            // example, removing the last child hides the parent.
            container.parentView.visibility = if (container.childCount > 0) View.VISIBLE else View.GONE
        }
        alertBinding = null
    }

    override fun display() {
        val container = bannerContainer ?: return
        val activity = activity ?: return
        // The binding is inflated only on the first display. Later emissions reuse it and only
        // refresh its text and click listener. Adding it at index 0 puts it ahead of the views
        // already in the container.
        val binding = alertBinding ?: IncludeDisruptionAlertBinding.inflate(activity.layoutInflater, container, false).also {
            container.addView(it.root, 0)
            alertBinding = it
        }
        container.parentView.visibility = View.VISIBLE
        // One alert shows its own header; several show the multiple-alerts message.
        binding.alertDetailsText.text = alerts.singleOrNull()?.header ?: R.string.alerts_multiple_network.str()
        // The listener reads alerts when the banner is tapped, not when the listener is set, so it
        // always reports the latest list.
        binding.root.setOnClickListener {
            MooseTracker.tappedServiceAlert(it.context, alerts)
            // The first registered DisruptionsUiModule builds the intent. If none is registered,
            // the tap does nothing beyond tracking.
            frameworkComponent().uiModules()
                .filterIsInstance<DisruptionsUiModule>()
                .firstOrNull()
                ?.createViewDisruptionIntentForDisruptionAlert(it.context, alerts)
                ?.launch(it.context)
        }
    }
}
