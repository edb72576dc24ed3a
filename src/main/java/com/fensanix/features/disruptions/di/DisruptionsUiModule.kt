/*
 * Registers the disruptions feature as a UI module whose entry point is DisruptionsActivity,
 * reached from the navigation drawer or from intents built here. Both intent builders start from
 * createRootIntent. They add either EXTRA_DISRUPTION_ID for one disruption or EXTRA_DISRUPTION_IDS
 * for a set, which is what DisruptionsActivity checks to pick its fragment.
 */
package com.fensanix.features.disruptions.di

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.features.disruptions.ui.activity.DisruptionsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.moose.R

/**
 * Service updates: the list of disruptions and the detail of one.
 */
open class DisruptionsUiModule(context: Context) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = DisruptionsActivity::class.java

    override fun navigationItem(): MenuItem = FeatureMenuItem(
        order = 45,
        id = R.id.menu_disruptions,
        title = R.string.disruptions_title,
        icon = R.drawable.ic_nav_planned_disruptions,
        entryClass = entryClass
    )

    fun createViewDisruptionIntent(context: Context, disruptionId: String): Intent =
        createRootIntent(context).putExtra(EXTRA_DISRUPTION_ID, disruptionId)

    /**
     * One alert opens its detail; several open the list holding only those alerts.
     */
    fun createViewDisruptionIntentForDisruptionAlert(context: Context, alerts: List<DisruptionAlert>): Intent =
        alerts.singleOrNull()?.let { createViewDisruptionIntent(context, it.id) }
            ?: createRootIntent(context).putStringArrayListExtra(EXTRA_DISRUPTION_IDS, ArrayList(alerts.map { it.id }))

    companion object {
        // The two keys differ, so the activity tells one disruption from a set by which extra is
        // present. singleOrNull also returns null for an empty list, so no alerts still yields
        // EXTRA_DISRUPTION_IDS holding no ids, while [A, B] gives [A.id, B.id].
        const val EXTRA_DISRUPTION_ID = "disruption.id"
        const val EXTRA_DISRUPTION_IDS = "disruptions"
    }
}
