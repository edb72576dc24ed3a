/*
 * Settings screen for server push notifications. It shows the device's FCM registration token, a
 * shortcut to the system notification settings, and an on/off toggle backed by
 * PushNotificationPreferences. The injector lambda fills preferences from the app component's
 * subcomponent, and bindUi reads them, so injection must run before bindUi. Turning the toggle on
 * saves the flag and, on Android 13 and later, asks for POST_NOTIFICATIONS if it is not yet
 * granted. Turning it off saves the flag, deletes the FCM token and clears the token field.
 */
package com.fensanix.features.fcm.ui.activity

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.content.pm.PackageManager
import android.os.Build
import android.provider.Settings
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.fensanix.R
import com.fensanix.databinding.ActivityPushNotificationBinding
import com.fensanix.di.appComponent
import com.fensanix.features.fcm.api.preference.PushNotificationPreferences
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.messaging.FirebaseMessaging
import javax.inject.Inject

class PushNotificationActivity : BaseActivity() {

    @Inject
    internal lateinit var preferences: PushNotificationPreferences

    override val binding: ActivityPushNotificationBinding by ViewBindingPropertyDelegate(ActivityPushNotificationBinding::inflate)
    /**
     * Builds the subcomponent from the app component and fills preferences; reading the lateinit
     * preferences before this runs throws.
     */
    override val injector: (Context) -> Unit = {
        appComponent()
            .pushNotificationComponent()
            .inject(this)
    }

    // Register the permissions callback, which handles the user's response to the
    // system permissions dialog.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { _: Boolean ->
        }

    private fun clearPermission() {
        // Deleting the token drops this device's FCM registration, and the token shown on screen
        // is cleared to match.
        FirebaseMessaging.getInstance().deleteToken()
        binding.token.setText("")
    }

    private fun askNotificationPermission() {
        // Only Android 13 and later need the runtime notification permission, and only when it is
        // not yet granted; older versions return without a prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(
                this,
                android.Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (shouldShowRequestPermissionRationale(android.Manifest.permission.POST_NOTIFICATIONS)) {
                // register the permission request.
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            } else {
                // Directly ask for the permission
                requestPermissionLauncher.launch(android.Manifest.permission.POST_NOTIFICATIONS)
            }
        }
    }

    override fun bindUi() {
        setDisplayUp(true)

        // Get the token
        FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
            if (!task.isSuccessful) {
                // On failure the field shows the error instead of a token, and the listener stops
                // here.
                binding.token.setText("Fetching FCM registration token failed ${task.exception}")
                return@OnCompleteListener
            }

            // Get new FCM registration token
            val token = task.result

            // Appends to the existing text and trims, so an empty field ends up holding just the
            // token.
            binding.token.setText("${binding.token.text}\n$token".trim())
        })

        // Settings
        binding.settings.visibility = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) View.GONE else View.VISIBLE
        binding.settings.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Open the system notification settings for this app
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // The channel ID extra uses the same string resource as the channel created in
                    // PushNotificationUiModule.
                    val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                        addFlags(FLAG_ACTIVITY_NEW_TASK)
                        putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                        putExtra(Settings.EXTRA_CHANNEL_ID, getString(R.string.push_notification_channel_id))
                    }
                    intent.launch(this@PushNotificationActivity)
                }
            }
        })

        // Restore the state
        binding.toggle.isChecked = preferences.pushNotificationsEnabled

        // Add a listener to store the state on change
        binding.toggle.setOnCheckedChangeListener { _, isChecked ->
            binding.toggle.isChecked = isChecked

            // Update shared preferences
            preferences.pushNotificationsEnabled = isChecked

            // if fcm enabled, ask for permission,
            // if fcm disabled, remove the token
            if (isChecked)
                // Permission is only requested when enabling. The launcher callback ignores the
                // user's answer, so a denial leaves the saved flag on.
                askNotificationPermission()
            else
                clearPermission()
        }
    }
}
