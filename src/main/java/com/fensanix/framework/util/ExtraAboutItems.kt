/*
 * Builds the rows of an About screen: read-only rows for build name with config version, package
 * name and a build hash, plus three tool rows that edit app state from dialogs. The preference
 * clearer wipes chosen preference stores. The config editor saves feature and module flags with
 * version Int.MAX_VALUE, and the reset row removes that override. Int.MAX_VALUE therefore acts as
 * the shared "modified" marker: the version row prints it as "modified", and the reset row only
 * exists while it is set. After any change, each tool re-runs application setup, re-initialises
 * every UI module, then relaunches the current activity.
 */
package com.fensanix.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.content.edit
import androidx.preference.PreferenceManager
import com.fensanix.R
import com.fensanix.api.loader.AppConfigLoader
import com.fensanix.config.api.Config
import com.fensanix.config.api.ConfigBoolean
import com.fensanix.config.api.ConfigExperiment
import com.fensanix.config.api.ConfigString
import com.fensanix.config.di.configComponent
import com.fensanix.framework.baseApplication
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.str
import com.fensanix.notifications.api.preference.PushNotificationPreferences
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.user.di.userComponent

object ExtraAboutItems {

    fun getAppVersionAboutItem(buildName: String): AboutItem =
        object : AboutItem(
            type = AboutItem.AboutItemType.Item,
            title = R.string.app_version_title.str(),
        ) {
            override fun invalidate(context: Context) {
                // Int.MAX_VALUE is the version the config editor writes, so it is shown as
                // "modified"; any other version is shown as its number, giving e.g. "release -
                // 42".
                val version = configComponent().configRepository().version().let { version ->
                    if (version == Int.MAX_VALUE) "modified" else version
                }
                // The text is rebuilt on each invalidate, so a config change made elsewhere shows
                // up here the next time the item is invalidated.
                additionalInfo = SpannableString("$buildName - $version")
            }
        }

    fun getAppPackageAboutItem(): AboutItem =
        object : AboutItem(
            type = AboutItem.AboutItemType.Item,
            title = R.string.app_package_title.str(),
        ) {
            override fun invalidate(context: Context) {
                additionalInfo = SpannableString(context.packageName)
            }
        }

    fun getGitHashAboutItem(): AboutItem? {
        val gitHash = ""
        // When a hash is present, substring(0, 10) keeps its first ten characters and throws if it
        // is shorter than ten.
        return if (gitHash.isEmpty()) {
            null
        } else AboutItem(
            type = AboutItem.AboutItemType.Item,
            title = R.string.app_build_title.str(),
            additionalInfo = SpannableString(gitHash.substring(0, 10))
        )
    }

    fun getPreferenceClearerAboutItem(context: Context): AboutItem {
        val item = AboutItem()

        item.title = "Preference Clearer"
        // The whole clearer map is rebuilt on each click, so every lambda captures the current
        // item and context.
        item.listener = View.OnClickListener { v ->
            val clearers = LinkedHashMap<String, () -> Unit>().apply {

                put("Default prefs") {
                    PreferenceManager.getDefaultSharedPreferences(context).edit {
                        clear()
                    }
                }
                put("Framework prefs") {
                    item.frameworkComponent().frameworkPrefs().clear()
                }
                put("Location prefs") {
                    item.frameworkComponent().locationPreferences().clear()
                }
                put("Feedback Prompt prefs") {
                    item.frameworkComponent().feedbackPromptPreferences().clear()
                }
                put("Operator prefs") {
                    item.frameworkComponent().operatorPreferences().clear()
                }
                put("Moose Prompt prefs") {
                    item.frameworkComponent().moosePromptPreferences().clear()
                }
                put("Map prefs") {
                    item.frameworkComponent().mapPreferences().clear()
                }
                put("Favourites prefs") {
                    item.frameworkComponent().favouritesPreferences().clear()
                }
                put("Push notification prefs") {
                    PushNotificationPreferences(context).clear()
                }
                put("Heartbeat prefs") {
                    item.puffinComponent().heartbeatPreferences().clear()
                }
                put("Notification prefs") {
                    item.puffinComponent().notificationPreferences().clear()
                }
                // The user repository's logout runs before the OAuth preference store is cleared.
                put("OAuth prefs") {
                    item.userComponent().userRepository().logout()
                    item.userComponent().oAuthPreference().clear()
                }
                put("Terms prefs") {
                    item.userComponent().termsPreference().clear()
                }

            }

            // Holds the labels the user has ticked; only these stores are cleared. Ticking adds a
            // label and unticking removes it, and no box starts ticked.
            val kept = ArrayList<String>()
            // The array keeps the map's order, so the dialog's `which` index maps straight back to
            // a label.
            val keys: Array<String> = clearers.keys.toTypedArray()
            AlertDialog.Builder(v.context)
                .setTitle("Clear Preferences")
                .setMultiChoiceItems(keys, null) { _, which, isChecked ->
                    keys.get(which).also { key ->
                        if (isChecked) kept.add(key) else kept.remove(key)
                    }
                }
                .setPositiveButton(R.string.checkout_discount_code_done) { _, _ ->
                    kept.forEach {
                        // Every label in kept came from clearers.keys, so this lookup finds a
                        // lambda.
                        clearers[it]!!.invoke()
                    }

                    // Setup and module initialisation run before the relaunch, so the new activity
                    // starts on state rebuilt from the cleared stores.
                    context.baseApplication.setup()
                    item.frameworkComponent().uiModules().forEach {
                        it.initialise()
                    }
                    (v.context as Activity).run {
                        val intent = this.intent
                        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                        finish()
                        v.context.startActivity(intent)
                    }
                }
                .setNegativeButton(R.string.generic_cancel) { _, _ ->
                    // Don't change anything from before this dialog appeared
                }
                .show()
        }

        return item
    }

    fun getClearConfigAboutItem(context: Context): AboutItem? {
        // Version is below Int.MAX_VALUE unless the config editor has saved, so the reset row
        // appears only for modified config.
        if (configComponent().configRepository().version() < Int.MAX_VALUE) return null
        else {
            return AboutItem()
                .also { item ->

                    item.title = "Reset Modified Config"
                    item.listener = View.OnClickListener { v ->
                        AlertDialog.Builder(v.context)
                            .setTitle(R.string.dialogue_confirm)
                            .setMessage("This will reset any modifications made to config")
                            .setPositiveButton("Reset") { _, _ ->
                                val configLoader =
                                    item.configComponent().configLoader() as? AppConfigLoader
                                // The override is removed only when the loader is an
                                // AppConfigLoader; for any other loader this step is skipped, but
                                // the reload and restart below still run.
                                configLoader?.removeOverride()
                                // The reload must follow the override removal so the repository
                                // reads the config again.
                                item.configComponent().configRepository().reload()
                                context.baseApplication.setup()
                                item.frameworkComponent().uiModules().forEach {
                                    it.initialise()
                                }
                                (v.context as Activity).run {
                                    val intent = this.intent
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    finish()
                                    v.context.startActivity(intent)
                                }
                            }
                            .setNegativeButton("Cancel", null)
                            .show()

                    }
                }
        }
    }

    fun getConfigAboutItem(context: Context): AboutItem {
        return AboutItem()
            .also { item ->

                item.title = "Config Editor"
                item.listener = View.OnClickListener { v ->
                    with(item.configComponent().configRepository()) {
                        // Modules and features are keyed by name so both can share one dialog
                        // list. They are kept as separate mutable maps so each can be written back
                        // on its own.
                        val modules = configModules().mapKeys { it.key.name }
                            .toMutableMap()
                        val features = configFeatures().mapKeys { it.key.name }
                            .toMutableMap()
                        // In the merge, a name found in both maps takes the feature's value.
                        val featuresAndFromTheFuture = (modules + features).toMutableMap()

                        // featurePreview should be at top by default
                        val wasPreviewOn =
                            featuresAndFromTheFuture.getOrElse("featurePreview") { false }
                        featuresAndFromTheFuture.remove("featurePreview")

                        val keys = featuresAndFromTheFuture.keys.toMutableList().apply {
                            add(0, "featurePreview")
                        }.toTypedArray()

                        // The start states stay parallel to keys. For example, modules {a=true,
                        // featurePreview=false} and features {b=false} give keys [featurePreview,
                        // a, b] and states [false, true, false].
                        val startStates =
                            featuresAndFromTheFuture.values.toBooleanArray().toMutableList()
                                .apply {
                                    add(0, wasPreviewOn)
                                }.toBooleanArray()

                        // Records only the boxes the user toggled, keyed by label; the last toggle
                        // of a label wins.
                        val modifiedFeaturesToWhatTheyShouldBe = HashMap<String, Boolean>()

                        AlertDialog.Builder(v.context)
                            .setTitle("Enable features")
                            .setMultiChoiceItems(keys, startStates) { _, which, isChecked ->
                                modifiedFeaturesToWhatTheyShouldBe[keys[which]] = isChecked
                            }
                            .setPositiveButton(R.string.widget_save) { _, _ ->

                                modifiedFeaturesToWhatTheyShouldBe.forEach {
                                    // Each change is written only to a map that already has the
                                    // name, so an added featurePreview row changes nothing. A name
                                    // in both maps is updated in both.
                                    if (modules.containsKey(it.key)) {
                                        modules[it.key] = it.value
                                    }

                                    if (features.containsKey(it.key)) {
                                        features[it.key] = it.value
                                    }
                                }

                                // Apart from the edited features and modules, every section is
                                // copied from the repository as it is now. The version field marks
                                // the saved config as modified for the version and reset rows.
                                val config = Config(
                                    configApis().mapKeys { it.key.name }
                                        .mapValues { ConfigString(it.value) },
                                    features
                                        .mapValues { ConfigBoolean(it.value) },
                                    configSettings().mapKeys { it.key.name }
                                        .mapValues { configSetting ->
                                            configSetting.value.mapKeys { it.key.name }
                                        },
                                    modules
                                        .mapValues { ConfigBoolean(it.value) },
                                    configTokens().mapKeys { it.key.name }
                                        .mapValues { ConfigString(it.value) },
                                    configExperiments()
                                        .mapValues { ConfigExperiment(it.value) },
                                    configBounds(),
                                    centre(),
                                    version = Int.MAX_VALUE,
                                )
                                // The config is saved through the loader and then reloaded, so the
                                // repository serves the new flags before setup runs.
                                item.configComponent().configLoader().save(config)
                                reload()

                                // This runs the same rebuild-and-relaunch sequence as the other
                                // tools, so the edited flags take effect in a fresh activity.
                                context.baseApplication.setup()
                                item.frameworkComponent().uiModules().forEach {
                                    it.initialise()
                                }
                                (v.context as Activity).run {
                                    val intent = this.intent
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
                                    finish()
                                    v.context.startActivity(intent)
                                }
                            }
                            .setNegativeButton(R.string.generic_cancel, null)
                            .show()
                    }
                }
            }
    }
}
