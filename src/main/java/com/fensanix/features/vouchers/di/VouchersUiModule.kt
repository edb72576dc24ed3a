/*
 * Supplies the vouchers feature's entry points to the shared UI framework: about-menu items,
 * intent builders and deep-link handling. Both redeem paths here, the about item and the deep
 * link, go through createRedeemVoucherIntent, which checks login state each time it is called. A
 * logged-in user gets a direct intent to VoucherRedeemActivity with the optional code. Anyone else
 * gets the login intent instead, with extras that name the redeem activity, give a notice and
 * carry the code. The list entry point is entryClass, which the about item and the framework
 * share.
 */
package com.fensanix.features.vouchers.di

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.vouchers.ui.activity.VoucherListActivity
import com.fensanix.features.vouchers.ui.activity.VoucherRedeemActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.R
import com.fensanix.locales.str
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.user.di.userComponent

open class VouchersUiModule(
    context: Context,
    val userRepository: UserRepository,
) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = VoucherListActivity::class.java

    /**
     * The list item is added only while logged in, but the redeem item is always added, so a
     * logged-out user sees one entry and a logged-in user sees two, with the list first.
     */
    override fun aboutItem(): List<AboutItem> = mutableListOf<AboutItem>().apply {
        if (userRepository.isLoggedIn()) {
            add(
                AboutItem(
                    type = AboutItem.AboutItemType.Item,
                    text = str(R.string.vouchers_title),
                    onClick = {
                        val intent = Intent(it.context, entryClass)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        it.context.startActivity(intent)
                    },
                ),
            )
        }

        add(
            AboutItem(
                type = AboutItem.AboutItemType.Item,
                text = str(R.string.vouchers_redeem),
                onClick = { it.context.startActivity(createRedeemVoucherIntent(it.context)) },
            ),
        )
    }

    fun createViewVouchersIntent(context: Context): Intent {
        return Intent(context, VoucherListActivity::class.java)
    }

    /**
     * Tracking and the NEW_TASK flag apply only on the logged-in path, and a null code leaves
     * EXTRA_CODE absent rather than empty.
     */
    fun createRedeemVoucherIntent(context: Context, code: String? = null): Intent {
        val intent = Intent(context, VoucherRedeemActivity::class.java)
        if (userRepository.isLoggedIn()) {
            PuffinTracker.tappedRedeemVoucher(context)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            if (code != null) intent.putExtra(VoucherRedeemActivity.EXTRA_CODE, code)
        } else {
            // When logged out, the login intent is returned in place of the redeem intent. Its
            // forward-args bundle uses EXTRA_CODE, the same key VoucherRedeemActivity reads, and
            // is set only when a code exists.
            val loginIntent = context.userComponent().loginUiModule().createLoginIntent(
                context,
            )
            loginIntent.putExtra("extra.forward_intent_class", VoucherRedeemActivity::class.java.name)
            loginIntent.putExtra("extra.notice", str(R.string.voucher_redeem_requires_login))
            if (code != null) loginIntent.putExtra("extra.forward_intent_args", bundleOf(VoucherRedeemActivity.EXTRA_CODE to code))
            return loginIntent
        }
        return intent
    }

    override fun handleDeepLink(context: Context, uri: Uri): Intent? {
        // Links of the form .../redeem-voucher/XXXX-XXXX-XXXX; a malformed code opens the screen without one
        return if (uri.path.orEmpty().contains("redeem-voucher") && uri.pathSegments.size >= 3) {
            PuffinTracker.voucherRedeemFromDeepLink(context)
            // The code must be three groups of four ASCII letters or digits joined by hyphens. For
            // example, "ab12-CD34-ef56" passes, but "ABCD1234EFGH" becomes null.
            val code = uri.lastPathSegment?.takeIf { it.matches("^[0-9A-Za-z]{4}-[0-9A-Za-z]{4}-[0-9A-Za-z]{4}$".toRegex()) }
            createRedeemVoucherIntent(context, code)
        } else {
            null
        }
    }
}
