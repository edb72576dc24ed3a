/*
 * Connects the preferences feature to the UI module framework: it names PreferencesActivity as the
 * entry screen, offers the opt-in preference provider as its preference source, adds one About
 * entry and answers deep links. The About entry and the deep link both go through
 * createRootIntent, while createPreferencesIntent builds an intent straight to the entry activity.
 */
package com.fensanix.features.preferences.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.preference.ModulePreferenceProvider
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.preferences.api.provider.OptInPreferenceProvider
import com.fensanix.features.preferences.api.provider.PreferenceProvider
import com.fensanix.features.preferences.ui.activity.PreferencesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import locales.R

open class PreferencesUiModule(
    context: Context,
    val userRepository: UserRepository,
    val userPrefs: OptInPreferenceProvider
) : UiModule(context), ModulePreferenceProvider {

    override val entryClass: Class<out AppCompatActivity> = PreferencesActivity::class.java

    /**
     * A single-element list; the view model flattens these lists from every module that provides
     * preferences.
     */
    override fun preferenceProvider(): List<PreferenceProvider> = listOf(userPrefs)

    override fun aboutItem(): List<AboutItem> {
        return listOf(AboutItem(
            type = AboutItem.AboutItemType.Item,
            title = str(R.string.notification_settings_title),
            onClick = {
                createRootIntent(it.context).launch(it.context)
            }
        ))
    }

    /**
     * With newTask set, FLAG_ACTIVITY_NEW_TASK is added, which Android needs when starting an
     * activity from a non-Activity context.
     */
    fun createPreferencesIntent(context: Context, newTask: Boolean = false): Intent {
        return Intent(context, entryClass).apply {
            if (newTask) {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            putExtra("extra.intent", "intent.login")
        }
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        return when {
            // A null path becomes empty and so falls to null; "/notification-preferences/x"
            // matches, but "/notification-preferences" without the trailing slash does not.
            uri.path.orEmpty().startsWith("/notification-preferences/") -> {
                createRootIntent(context)
            }
            else -> {
                null
            }
        }
    }
}
