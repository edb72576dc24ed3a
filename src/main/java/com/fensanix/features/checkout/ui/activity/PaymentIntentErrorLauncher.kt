/*
 * Click handler that opens the declined-payment error screen for a payment intent's last error,
 * through the first registered checkout UI module.
 */
package com.fensanix.features.checkout.ui.activity

import android.view.View

import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.launch
import com.stripe.android.model.PaymentIntent

class PaymentIntentErrorLauncher(
    private val activity: CheckoutActivity,
    private val resultIntent: PaymentIntent
) : (View) -> Unit {
    override fun invoke(view: View) {
        // An intent with no last error passes an empty code, and the screen is launched from the
        // clicked view's context rather than from the activity.
        activity.framework()
            .uiModules()
            .filterIsInstance<CheckoutUiModule>()
            .firstOrNull()
            ?.createDeclinedErrorIntent(
                view.context,
                resultIntent.lastPaymentError?.code ?: "",
                false
            )
            ?.launch(view.context)
    }
}
