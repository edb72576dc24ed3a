/*
 * Hosts VoucherRedeemFragment for the code in EXTRA_CODE, but only for a logged-in user.
 * userRepository comes from the injector lambda and must be set before onCreate reads it. If the
 * user is logged out, onCreate starts login with this activity's class name, a notice and the code
 * as forward arguments. It then finishes without adding a fragment. onResume reports the page to
 * PuffinTracker on every resume.
 */
package com.fensanix.features.vouchers.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import com.fensanix.api.repository.UserRepository
import com.fensanix.features.vouchers.ui.fragment.VoucherRedeemFragment
import com.fensanix.framework.databinding.ActivityFragmentHolderBinding
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.user.di.userComponent
import javax.inject.Inject

class VoucherRedeemActivity : BaseActivity() {
    @Inject
    internal lateinit var userRepository: UserRepository

    override val binding: ActivityFragmentHolderBinding by ViewBindingPropertyDelegate(ActivityFragmentHolderBinding::inflate)

    override val injector: Context.() -> Unit = { this@VoucherRedeemActivity.puffinComponent().vouchersComponent().inject(this@VoucherRedeemActivity) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        displayUp = true
        // A missing extra becomes "", so both the fragment and the forwarded bundle get an empty
        // string, never null.
        val code = intent.getStringExtra(EXTRA_CODE).orEmpty()

        if (!userRepository.isLoggedIn()) {
            val loginIntent = userComponent().loginUiModule().createLoginIntent(this, true)
            loginIntent.putExtra("extra.forward_intent_class", VoucherRedeemActivity::class.java.name)
            loginIntent.putExtra("extra.notice", str(R.string.voucher_redeem_requires_login))
            loginIntent.putExtra("extra.forward_intent_args", bundleOf(EXTRA_CODE to code))
            startActivity(loginIntent)
            // finish removes this screen so that it is not left under login, and return skips the
            // fragment setup.
            finish()
            return
        }

        // A fragment is added only on first creation, because after recreation the fragment
        // manager restores the existing one and a second replace would discard its restored state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, VoucherRedeemFragment.newInstance(code))
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    companion object {
        /**
         * This key is shared with VouchersUiModule's intents and the login forward bundle.
         */
        const val EXTRA_CODE = "extra_voucher_code"
    }
}
