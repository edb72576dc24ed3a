/*
 * Dagger subcomponent in the feature scope for the checkout screens. The checkout, payment
 * success, decline reasons and payment error activities each get their @Inject fields through a
 * matching inject overload.
 */
package com.fensanix.features.checkout.di

import com.fensanix.features.checkout.ui.activity.CheckoutActivity
import com.fensanix.features.checkout.ui.activity.DeclineReasonsActivity
import com.fensanix.features.checkout.ui.activity.PaymentErrorActivity
import com.fensanix.features.checkout.ui.activity.PaymentSuccessActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface CheckoutComponent {
    fun inject(activity: CheckoutActivity)
    fun inject(activity: PaymentSuccessActivity)
    fun inject(activity: DeclineReasonsActivity)
    fun inject(activity: PaymentErrorActivity)
}
