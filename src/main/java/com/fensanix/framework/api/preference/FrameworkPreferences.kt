/*
 * Keeps one-shot messages in the private framework_preferences file. Writes go through core-ktx
 * edit, which applies asynchronously, while reads come straight from the SharedPreferences.
 */
package com.fensanix.framework.api.preference

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import com.fensanix.framework.util.SnackbarUtils

/**
 * Messages kept for the next screen that has the navigation drawer: the logged-out prompt and a
 * launch toast (text and style). Showing either clears them.
 */
class FrameworkPreferences(context: Context) {

    /**
     * Lazy, so the file is opened on first use rather than at construction.
     */
    private val preferences: SharedPreferences by lazy {
        context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE)
    }

    fun addLogoutPrompt() = preferences.edit { putBoolean(LOGOUT_PROMPT, true) }

    fun shouldShowLogoutPrompt(): Boolean = preferences.getBoolean(LOGOUT_PROMPT, false)

    fun addLaunchToast(text: String, style: SnackbarUtils.Style = SnackbarUtils.Style.Neutral) = preferences.edit {
        putString(LAUNCH_TOAST_TEXT, text)
        putString(LAUNCH_TOAST_STYLE, style.name)
    }

    /**
     * Only the text key is checked, so a stored style without text is never shown.
     */
    fun shouldShowLaunchToast(): Boolean = preferences.contains(LAUNCH_TOAST_TEXT)

    fun getLaunchToastText(): String? = preferences.getString(LAUNCH_TOAST_TEXT, null)

    /**
     * The style is stored by enum name. A missing name, or one that no constant has, falls back to
     * Neutral.
     */
    fun getLaunchToastStyle(): SnackbarUtils.Style =
        preferences.getString(LAUNCH_TOAST_STYLE, null)
            ?.let { name -> SnackbarUtils.Style.values().firstOrNull { it.name == name } }
            ?: SnackbarUtils.Style.Neutral

    /**
     * Removes every key in the file, so the logout prompt and the launch toast are cleared
     * together.
     */
    fun clear() = preferences.edit { clear() }

    companion object {
        private const val PREFERENCES_FILE = "framework_preferences"
        private const val LOGOUT_PROMPT = "logout_prompt"
        private const val LAUNCH_TOAST_TEXT = "launch_toast_text"
        private const val LAUNCH_TOAST_STYLE = "launch_toast_style"
    }
}
