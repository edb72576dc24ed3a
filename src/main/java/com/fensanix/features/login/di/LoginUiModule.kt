/*
 * Connects login to the framework's UI module system, offering a sign-in or sign-out about entry
 * and a user menu item depending on whether the repository reports a logged-in user. All entry
 * points build intents for UserAuthenticationActivity; the "extra.intent" string tells login,
 * register and reset modes apart. Sign-out shows a confirmation dialog, then calls tearDown on
 * every registered UI module, which here logs out and empties the cache directory. The calling
 * activity is then recreated.
 */
package com.fensanix.features.login.di

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.fensanix.api.repository.UserRepository
import com.fensanix.features.login.ui.activity.UserAuthenticationActivity
import com.fensanix.features.login.ui.view.UserMenuItem
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem
import com.fensanix.locales.str
import com.fensanix.user.R

import java.io.File

open class LoginUiModule(context: Context, val userRepository: UserRepository) :
    UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = UserAuthenticationActivity::class.java

    /**
     * Login status is checked on every call, so the list always holds exactly one entry matching
     * the current session.
     */
    override fun aboutItem(): List<AboutItem> =
        arrayListOf(
            // If we are logged in, show logout. Otherwise show login.
            if (userRepository.isLoggedIn())
                getLogoutAboutItem()
            else
                getLoginAboutItem()
        )

    /**
     * Returns null while logged out, so no user menu entry is offered.
     */
    override fun navigationItem(): MenuItem? =
        // If we are logged in, show the user menu
        if (userRepository.isLoggedIn())
            UserMenuItem()
        else
            null

    private fun getLoginAboutItem(): AboutItem =
        AboutItem(
            R.id.about_sign_in, title = str(R.string.login_title),
            onClick = { view: View ->
                view.context.startActivity(createLoginIntent(view.context, true))
            }
        )

    private fun getResetPasswordAboutItem(): AboutItem =
        AboutItem(
            R.id.about_reset_password, title = str(R.string.user_password_reset_title),
            onClick = { view: View ->
                view.context.startActivity(createRecoveryIntent(view.context, true))
            }
        )

    /**
     * Requires a last user with a non-null username because of the !!; aboutItem only builds this
     * entry while logged in. On confirmation every UI module is torn down, this one included, and
     * recreate is skipped when the view's context is not an Activity.
     */
    private fun getLogoutAboutItem(): AboutItem =
        AboutItem(
            R.id.about_sign_out,
            title = str(R.string.ll_log_out_of, userRepository.getLastUser()?.username!!),
            onClick = { view: View ->
                AlertDialog.Builder(view.context)
                    .setTitle(R.string.ll_logout_are_you_sure)
                    .setMessage(R.string.ll_logout_description)
                    .setPositiveButton(R.string.ll_logout_log_out) { _, _ ->
                        frameworkComponent(context).uiModules().forEach { it.tearDown() }
                        (view.context as? Activity)?.recreate()
                    }
                    .setNegativeButton(R.string.ll_logout_stay_in, null)
                    .show()
            }
        )

    /**
     * Clears the session before wiping the app's cache directory.
     */
    override fun tearDown() {
        userRepository.logout()
        deleteRecursive(context.cacheDir)
    }

    /**
     * Deletes depth-first, because File.delete fails on a non-empty directory; when listFiles
     * returns null only the entry itself is tried.
     */
    private fun deleteRecursive(fileOrDirectory: File) {
        if (fileOrDirectory.isDirectory)
            fileOrDirectory.listFiles()?.forEach { child ->
                deleteRecursive(child)
            }

        fileOrDirectory.delete()
    }

    /**
     * Unlike tearDown, this leaves other modules and the cache untouched. CLEAR_TASK together with
     * NEW_TASK discards the current back stack so the launch activity starts fresh.
     */
    fun logoutAndRestart() {
        userRepository.logout()

        // Restart the application
        val launchActivity: Class<*> = frameworkComponent(this).launchActivity()
        val intent = Intent(context, launchActivity).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    /**
     * newTask adds FLAG_ACTIVITY_NEW_TASK, which Android requires when the starting context is not
     * an Activity. The three builders differ only in the "extra.intent" value, and recovery also
     * passes the last username.
     */
    fun createLoginIntent(context: Context, newTask: Boolean = false) =
        Intent(context, UserAuthenticationActivity::class.java).apply {
            if (newTask)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra("extra.intent", "intent.login")
        }

    fun createRegisterIntent(context: Context, newTask: Boolean = false) =
        Intent(context, UserAuthenticationActivity::class.java).apply {
            if (newTask)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra("extra.intent", "intent.register")
        }

    fun createRecoveryIntent(context: Context, newTask: Boolean = false) =
        Intent(context, UserAuthenticationActivity::class.java).apply {
            if (newTask)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            putExtra("extra.intent", "intent.reset")
            // Passes null when there is no last user.
            putExtra("extra.username", userRepository.getLastUser()?.username)
        }

    /**
     * Segment 0 is the action word, so "/login/u1/p1" gives username u1 and password p1. The
     * prefixes need a trailing slash, so a bare "/login" falls through to the base class.
     */
    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // Provide support for deeplinking user actions
        if (uri.path?.startsWith("/login/") == true) {
            val username = uri.pathSegments.getOrNull(index = 1)
            val password = uri.pathSegments.getOrNull(index = 2)

            return createLoginIntent(context, newTask = true).apply {
                putExtra("extra.username", username)
                putExtra("extra.password", password)
                // Only true when both segments exist; "/login/u1" passes the username with
                // perform_login false.
                putExtra("extra.perform_login", username != null && password != null)
                putExtra("extra.forward_intent_class", frameworkComponent(this).launchActivity().name)
            }
        } else if (uri.path?.startsWith("/register/") == true) {
            val username = uri.pathSegments.getOrNull(index = 1)
            val password = uri.pathSegments.getOrNull(index = 2)

            // Register links read the same segments but never set perform_login.
            return createRegisterIntent(context, newTask = true).apply {
                putExtra("extra.username", username)
                putExtra("extra.password", password)
                putExtra("extra.forward_intent_class", frameworkComponent(this).launchActivity().name)
            }
        }
        // Paths matching neither prefix are left to the base UiModule.
        return super.handleDeepLink(context, uri)
    }
}
