/*
 * Opens the voucher list screen: it inflates a single fragment container, sets up the
 * back-navigation toolbar and title, and places a VoucherListFragment in it on first creation.
 */
package com.bralelio.puffin.mobileticketingui.features.vouchers.activity

import android.os.Bundle
import com.bralelio.puffin.mobileticketingui.R
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherListFragment
import com.bralelio.ui.BackNavActivity
import com.bralelio.util.ActivityHelper

/**
 * The settings' Vouchers item: hosts the voucher list.
 */
class VoucherListActivity : BackNavActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_holder)
        ActivityHelper.configure(this, true)
        setTitle(R.string.setting_title_vouchers)

        // Runs only on first creation, because after recreation the FragmentManager restores the
        // fragment itself, and replacing it here would discard the restored one.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.fragment_holder, VoucherListFragment())
                .commit()
        }
    }
}
