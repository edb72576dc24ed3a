/*
 * Registers DecommissionedActivity as a UI module whose display depends on the app's feature
 * config.
 */
package com.fensanix.features.offboarding.di

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.di.appComponent
import com.fensanix.features.offboarding.ui.activity.DecommissionedActivity
import com.fensanix.framework.di.UiModule

/**
 * [UiModule] for [DecommissionedActivity]: while the config marks the app decommissioned, it is the
 * first screen (it comes before every other module).
 */
class DecommissionedUiModule(context: Context) : UiModule(context) {

    /**
     * Int.MIN_VALUE is the lowest possible order, so no other module can have a lower one.
     */
    override var order: Int = Int.MIN_VALUE

    override val entryClass: Class<out AppCompatActivity> = DecommissionedActivity::class.java

    /**
     * The flag must be exactly true; a missing or non-true value keeps this screen from showing.
     */
    override fun shouldDisplay(): Boolean =
        context.appComponent().features()[ConfigFeatureKey.decommissioned] == true
}
