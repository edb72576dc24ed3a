/*
 * Builds the app's own settings entries each time aboutItem() is called, reading feature flags
 * from the app component. listOfNotNull drops the QR entry unless mobileTickets is true. The
 * config and preference-clearer entries are appended only when featurePreview is true.
 */
package com.fensanix.di

import android.content.Context
import com.fensanix.DarkThemeAboutItem
import com.fensanix.InitialScreenAboutItem
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.QRScaleFactorAboutItem
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.ExtraAboutItems

/**
 * [UiModule] of the app's own settings: theme, first screen, QR size (with tickets), the version
 * and package, and with the featurePreview flag the config and preference tools.
 */
class AppUiModule(context: Context) : UiModule(context) {

    override fun aboutItem(): List<AboutItem> {
        // A missing flag counts as off, since only == true enables an entry. For example, with
        // both flags on the list has 9 entries, and with both off it has 6.
        val features = context.appComponent().features()
        return listOfNotNull(
            DarkThemeAboutItem(),
            InitialScreenAboutItem(),
            if (features[ConfigFeatureKey.mobileTickets] == true) QRScaleFactorAboutItem(context) else null,
            ExtraAboutItems.getAppVersionAboutItem(context.framework().buildName()),
            ExtraAboutItems.getAppPackageAboutItem(),
            ExtraAboutItems.getGitHashAboutItem(),
            ExtraAboutItems.getClearConfigAboutItem(context),
        ) + if (features[ConfigFeatureKey.featurePreview] == true) listOf(
            ExtraAboutItems.getConfigAboutItem(context),
            ExtraAboutItems.getPreferenceClearerAboutItem(context)
        ) else emptyList()
    }
}
