/*
 * Registers the account screen as a UI module. It names AccountActivity as the entry, claims deep
 * links whose path starts with /user-account/, and offers an account details entry for the about
 * list only while the user repository reports a login.
 */
package com.fensanix.features.account.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.account.ui.activity.AccountActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.str
import com.fensanix.user.R

open class AccountUiModule(context: Context, val userRepository: UserRepository) : UiModule(context) {

    override val entryClass: Class<out AppCompatActivity> = AccountActivity::class.java

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // A missing path is treated as empty, so it never matches and the link is declined with
        // null.
        return if ((uri.path ?: "").startsWith("/user-account/")) {
            createRootIntent(context)
        } else {
            null
        }
    }

    override fun aboutItem(): List<AboutItem> {
        // Login state is checked on every call, so the list reflects the state at the time it is
        // built and is empty when logged out.
        return if (userRepository.isLoggedIn()) {
            arrayListOf(
                AboutItem(
                    id = R.id.about_account_details,
                    title = str(R.string.account_details_title),
                    onItemSelected = { view ->
                        view.context.startActivity(createRootIntent(view.context))
                    }
                )
            )
        } else {
            ArrayList()
        }
    }

}
