/*
 * Opens the voucher redeem screen with the same container and toolbar setup as the list screen,
 * holding a VoucherRedeemFragment built from an optional code passed in the intent.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.activity

import android.os.Bundle
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherRedeemFragment
import com.bralelio.ui.BackNavActivity
import com.bralelio.util.ActivityHelper

/**
 * Hosts the redeem form, filled with the "extra_voucher_code" extra when one is given.
 */
class VoucherRedeemActivity : BackNavActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_holder)
        ActivityHelper.configure(this, true)
        setTitle(R.string.setting_title_redeem_voucher)

        if (savedInstanceState == null) {
            // A missing extra becomes an empty string, so newInstance always gets a non-null code;
            // after recreation this block is skipped and the restored fragment is kept.
            val code = intent.getStringExtra("extra_voucher_code") ?: ""
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, VoucherRedeemFragment.newInstance(code))
                .commit()
        }
    }
}
