/*
 * Acts as an app Module whose stop step wipes the user's stored data, while its companion serves
 * the about screen. isLoggedIn decides from the stored tokens which entries getMenuItems returns.
 * Each entry's click listener opens login or password recovery. For sign-out, the listener asks
 * for confirmation before shutting down AppConfig. The intent and email helpers are also exposed
 * statically for other callers.
 */
package com.bralelio.userui.menu

import android.content.Context
import android.content.Intent
import android.view.View
import com.bralelio.injection.AppConfig
import com.bralelio.navigationdrawer.about.AboutActivity
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.ui.CancelConfirmDialog
import com.bralelio.ui.Module
import com.bralelio.user.R
import com.bralelio.userapi.UserSession
import com.bralelio.userui.LoginActivity
import com.bralelio.userui.PasswordRecoveryActivity
import com.bralelio.userui.RegisterActivity
import java.io.File

/**
 * Clears the stored user session and the cache directory when stopped,
 * and builds the user entries of the about menu.
 */
class CacheClearingTask(priority: Int, context: Context) : Module(priority, context) {

    override fun start() {
    }

    override fun stop() {
        UserSession.clearSession(context)
        // Deletion starts at cacheDir itself, so the directory is removed along with its contents,
        // not just emptied.
        deleteRecursively(context.cacheDir)
    }

    /**
     * Works depth-first, deleting children before their parent, since File.delete does not remove
     * a directory that still has entries. For a plain file the loop is skipped and only delete
     * runs.
     */
    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            for (f in file.listFiles()) {
                deleteRecursively(f)
            }
        }
        file.delete()
    }

    companion object {
        /**
         * Both tokens must be non-empty; an access token with an empty refresh token counts as
         * logged out.
         */
        @JvmStatic
        fun isLoggedIn(context: Context) = (UserSession.getAccessToken(context).isNotEmpty() && UserSession.getRefreshToken(context).isNotEmpty())

        @JvmStatic
        fun getLoginIntent(context: Context): Intent = LoginActivity.createIntent(context)

        @JvmStatic
        fun getRegisterIntent(context: Context): Intent = RegisterActivity.createIntent(context)

        @JvmStatic
        fun getUserEmail(context: Context) = UserSession.getUserEmail(context)

        @JvmStatic
        fun getWelcomeMessage(context: Context) = getUserEmail(
            context
        )?.let {
            context.getString(R.string.hello,it)
        }

        @JvmStatic
        fun getMenuItems(context: Context): List<AboutItem> = with(context) {
            if (isLoggedIn(this)) {
                arrayListOf(createResetPasswordItem(this), createSignOutItem(this))
            } else {
                arrayListOf(createSignInItem(this))
            }
        }

        @JvmStatic
        private fun createSignOutItem(context: Context) = with(context) {
            AboutItem(
                R.id.about_sign_out,
                AboutItem.ItemType.Item,
                getString(R.string.menu_item_sign_out, CacheClearingTask.getUserEmail(context)),
                null,
                View.OnClickListener {
                    // The dialog uses the clicked view's context, while the shutdown uses the
                    // captured context's application context. Cancelling changes nothing.
                    CancelConfirmDialog(
                        it.context,
                        object : CancelConfirmDialog.ConfirmationListener {
                            override fun onCancel() {
                            }
                            override fun onConfirm() {
                                AppConfig.getInstance().shutdown(context.applicationContext)
                                // Only when the click came from an AboutActivity is the logged-out
                                // message shown and onDateTimeOk called; elsewhere the shutdown is
                                // silent.
                                if (it.context is AboutActivity) {
                                    (it.context as AboutActivity).showError(true, it.resources.getString(com.bralelio.user.R.string.user_logged_out))
                                    (it.context as AboutActivity).onDateTimeOk()
                                }
                            }
                        },
                        it.context.getString(R.string.confirm_logout_title),
                        it.context.getString(R.string.confirm_logout_message),
                        it.context.getString(R.string.confirm_logout_button_positive),
                        it.context.getString(R.string.confirm_logout_button_negative)).show()
                },
                false,
                false,
                null,
                false
            )
        }

        private fun createSignInItem(context: Context) = with(context) {
            AboutItem(
                R.id.about_sign_in,
                AboutItem.ItemType.Item,
                getString(R.string.login_title),
                null,
                View.OnClickListener {  context.startActivity(getLoginIntent(context).apply {addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })},
                false,
                false,
                null,
                false
            )
        }

        @JvmStatic
        fun createResetPasswordItem(context: Context) = with(context) {
            AboutItem(
                R.id.about_reset_password,
                AboutItem.ItemType.Item,
                context.getString(R.string.reset_password_about),
                null,
                View.OnClickListener {  context.startActivity(PasswordRecoveryActivity.createIntent(context, null).apply {addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })},
                false,
                false,
                null,
                false
            )
        }
    }
}
