/*
 * Click handler that asks the checkout activity to load its payment methods again.
 */
package com.fensanix.features.checkout.ui.activity

import android.view.View

class LoadPaymentMethodsClick(private val activity: CheckoutActivity) : (View) -> Unit {
    override fun invoke(view: View) {
        activity.loadPaymentMethods()
    }
}
