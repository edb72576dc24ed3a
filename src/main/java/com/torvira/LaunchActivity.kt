package com.torvira

import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.config.ConfigLoadHelper
import com.bralelio.injection.AppConfig
import com.bralelio.moose.mooseui.disruptions.DataRefresher
import com.bralelio.moose.mooseui.injection.MooseModule
import com.bralelio.puffin.mobileticketingui.injection.PuffinModule
import com.bralelio.ui.ModuleLauncherActivity
import com.bralelio.userui.di.UserApiModule
import com.bralelio.whatsnew.api.changelog.ChangelogRepository
import com.bralelio.whatsnew.storage.ReleasePreferences
import com.bralelio.whatson.injection.WhatsOnModule
import uk.co.bordersbuses.R

/**
 * This is the application entry point.
 * It refreshes the module data, loads the config and then initialises
 * the module services in the [initialize] method of the ModuleLauncherActivity.
 */
class LaunchActivity : ModuleLauncherActivity() {

    override fun initialize() {
        // we fetch the data here
        DataRefresher(this).loadData()

        /**
         * Once the config has been loaded, all module-based
         * application services are initialized in order.
         */

        val configLoadHelper = ConfigLoadHelper(this)
        // The module start calls below run only after the config load completes, inside this
        // callback.
        configLoadHelper.makeCall {
            val operatorApplication = application as BaseOperatorApplication

            // Only reads configBlock; that read is what sets up the network config before the
            // modules start.
            NetworkConfig.factory.create(operatorApplication).configBlock
            AppConfig.factory.create(operatorApplication).start()
            MooseModule.factory.create(operatorApplication).start()
            UserApiModule.factory.create(operatorApplication).start()
            PuffinModule.factory.create(operatorApplication).start()
            WhatsOnModule.factory.create(operatorApplication).start()
        }

        // Load the release notes to decide whether "what's new" should be shown.
        ChangelogRepository.instance.loadReleases { notes ->
            val changelogRepository = ChangelogRepository.instance
            val changelog = changelogRepository.prepareReleases(getString(R.string.app_name), notes)
            val config = AppConfig.factory.get()
            // last() throws if the prepared changelog is empty.
            val mostRecentRelease = changelog.last()
            // What's new shows only when the newest release is dated after the last release the
            // user saw.
            config.showWhatsNew = mostRecentRelease.date.isAfter(ReleasePreferences(applicationContext).lastReleaseSeen)

            // Restarts AppConfig so the updated showWhatsNew value takes effect.
            AppConfig.factory.get().start()
        }
    }
}
