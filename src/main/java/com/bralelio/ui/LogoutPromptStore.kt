/*
 * Persists one logout-prompt flag in a private SharedPreferences file that is opened lazily on
 * first use.
 */
package com.bralelio.ui

import android.content.Context

class LogoutPromptStore(context: Context) {

    private val preferences by lazy {
        context.getSharedPreferences("com.bralelio.framework.framework_preferences", Context.MODE_PRIVATE)
    }

    fun markLogoutPrompt() = preferences.edit().putBoolean("LOGOUT_PROMPT", true).apply()

    /**
     * Checks only that the key exists, not its value; only true is ever written.
     */
    fun hasLogoutPrompt() = preferences.contains("LOGOUT_PROMPT")

    fun clear() {
        preferences.edit().run {
            // Wipes every key in this preferences file, not just the flag.
            clear()
            apply()
        }
    }

    companion object

}
