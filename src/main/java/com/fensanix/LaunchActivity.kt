/*
 * Launch screen that shows the splash screen, injects its fields and then decides where to go. A
 * preview launch stops here. Notification extras are tracked, and a "url" extra is handed to the
 * deep-link router. Otherwise it opens the feature named by the "initial_screen" preference, or
 * the entry module's default, and then finishes. Separately, it saves the operator's bounding box
 * and center into preferences and checks for release updates.
 */
package com.fensanix

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.common.Operator
import com.fensanix.api.service.OperatorApiService
import com.fensanix.di.appComponent
import com.fensanix.features.deeplink.ui.activity.DeepLinkRouterActivity
import com.fensanix.features.whatsnew.api.helper.ReleaseRepository
import com.fensanix.framework.BaseFrameworkLaunchActivity
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.util.launch
import com.fensanix.mapping.api.preference.OperatorPreferences
import com.fensanix.mapping.ui.util.asLatLng
import com.fensanix.mapping.ui.util.clamp
import com.fensanix.notifications.di.notificationComponent
import javax.inject.Inject
import kotlinx.coroutines.launch

class LaunchActivity : BaseFrameworkLaunchActivity() {

    @Inject
    @HalApi
    lateinit var operatorApi: OperatorApiService

    @Inject
    lateinit var operatorPreferences: OperatorPreferences

    @Inject
    lateinit var releaseRepository: ReleaseRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // The splash screen is installed and the fields injected before super.onCreate, so both
        // are in place before any base-class lifecycle code runs.
        installSplashScreen()
        appComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Overridden to enable extra functionality for the launch, like a preview etc
     */
    override fun startLaunchActivity() {
        // Special case for preview mode
        if (intent.extras?.getBoolean("preview", false) == true) {
            // In preview mode nothing is started and the activity is not finished.
            return
        }

        if (intent.extras?.keySet()?.any { key -> key.contains("pinpoint") } == true) {
            // Any extra key containing "pinpoint" counts as a notification payload. The !! cannot
            // fail, because the check above only passes when the extras are non-null.
            notificationComponent().notificationPreferenceRepository().track(intent.extras!!)
        }

        if (intent.extras?.containsKey("url") == true) {
            // This local intent shadows the activity's own intent, which is why the URL is read
            // through this.intent.
            val intent = Intent(this, DeepLinkRouterActivity::class.java)
            intent.putExtra(DeepLinkRouterActivity.EXTRA_URI, this.intent.extras!!.getString("url"))
            intent.launch(this)
            // Returning here skips the finish() call at the end of the method.
            return
        }

        // Sorting by key means that when several features share an activity simple name, the one
        // with the lowest key is chosen.
        val features = frameworkComponent().navigationItems().entries
            .filter { it.value is FeatureMenuItem }
            .map { it.key to it.value as FeatureMenuItem }
            .sortedBy { it.first }

        // Look for preferences providing a direct feature screen. Do this before getting the entry point feature.
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // The stored value is compared with the activity's simpleName, not with its full class
        // name.
        val preferredFeatureScreenClass = defaultSharedPreferences.getString("initial_screen", null)

        // Set the launch feature
        val preferredFeatureIfNull = if (preferredFeatureScreenClass.isNullOrEmpty()) {
            null
        } else features.firstOrNull { it.second.activity?.simpleName == preferredFeatureScreenClass }?.second?.activity

        // A matched preferred screen starts with an empty bundle; otherwise the entry module's
        // bundle is used, which may be null.
        val entryBundle = if (preferredFeatureIfNull == null) entryUiModule?.entryBundle else bundleOf()

        val entryClass = preferredFeatureIfNull ?: entryUiModule?.entryClass

        val intent = Intent(this, entryClass)

        if (entryBundle != null) {
            intent.putExtras(entryBundle)
        }

        startActivity(intent)
        finish()
    }

    @Deprecated("To be replaced")
    override fun fetchOperatorConfiguration() {
        lifecycleScope.launch {
            // Any response that does not cast to Success ends the coroutine and leaves the
            // preferences unchanged.
            val success = operatorApi.getOperator() as? ApiResponse.Success<Operator> ?: return@launch

            with(operatorPreferences) {
                top = success.data.boundingBox.top
                right = success.data.boundingBox.right
                bottom = success.data.boundingBox.bottom
                left = success.data.boundingBox.left
            }

            // The center is written only when the operator provides one, and it is clamped first.
            success.data.getCenterLocation()?.asLatLng()?.let { operatorPreferences.center = it.clamp() }
        }

        // This runs right away, because launch returns without waiting for the operator request.
        releaseRepository.checkForUpdates()
    }
}
