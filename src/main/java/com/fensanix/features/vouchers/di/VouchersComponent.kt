/*
 * Dagger subcomponent that injects bindings from VouchersModule into the voucher screens, with
 * FeatureScope instances shared across those screens.
 */
package com.fensanix.features.vouchers.di

import com.fensanix.features.vouchers.ui.activity.VoucherRedeemActivity
import com.fensanix.features.vouchers.ui.fragment.VoucherListFragment
import com.fensanix.features.vouchers.ui.fragment.VoucherRedeemFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(modules = [VouchersModule::class])
interface VouchersComponent {
    /**
     * Dagger picks the overload by static type, so only members declared on that type get
     * injected.
     */
    fun inject(activity: VoucherRedeemActivity)

    fun inject(fragment: VoucherListFragment)

    fun inject(fragment: VoucherRedeemFragment)
}
