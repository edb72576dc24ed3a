/*
 * Hosts the voucher list: it shows the up arrow and title, then puts VoucherListFragment in the
 * container.
 */
package com.fensanix.features.vouchers.ui.activity

import androidx.fragment.app.commit
import com.fensanix.features.vouchers.ui.fragment.VoucherListFragment
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityVoucherListBinding

/**
 * The vouchers the user has bought as gifts, held by VoucherListFragment.
 */
class VoucherListActivity : BaseActivity() {

    override val binding: ActivityVoucherListBinding by ViewBindingPropertyDelegate(ActivityVoucherListBinding::inflate)

    override fun bindUi() {
        displayUp = true
        title = str(R.string.vouchers_title)
        // After recreation the fragment manager restores the fragment, so one is added only when
        // the container is empty; otherwise the restored fragment would be replaced by a fresh
        // one.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.commit { replace(R.id.fragment_container, VoucherListFragment::class.java, null) }
        }
    }
}
