/*
 * Click handler that opens the declined-payment error screen for a fixed error code.
 */
package com.fensanix.features.checkout.ui.activity

import android.view.View

import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.util.launch

class ErrorCodeLauncher(private val activity: CheckoutActivity, private val code: String) :
    (View) -> Unit {
    override fun invoke(view: View) {
        // The first registered checkout UI module builds the screen's intent, and nothing is
        // launched when no such module is registered.
        activity.framework()
            .uiModules()
            .filterIsInstance<CheckoutUiModule>()
            .firstOrNull()
            ?.createDeclinedErrorIntent(
                view.context,
                code,
                false
            )
            ?.launch(activity)
    }
}
