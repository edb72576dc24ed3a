/*
 * Reports through the callback whether this device can pay with a card or tokenized card. If
 * AppModule is disabled, or no readiness task is created, the callback gets false at once.
 * Otherwise ReadyToPayListener receives the task's completion and passes the result on.
 */
package com.bralelio.puffin.mobileticketingui.analytics

import android.content.Context
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.Wallet
import com.google.android.gms.wallet.WalletConstants
import com.bralelio.puffin.mobileticketingui.config.AppModule

object WalletReadinessChecker {
    fun checkReadyToPay(context: Context, callback: (Boolean) -> Unit) {
        // When the module is disabled, no Payments client is created at all.
        if (!AppModule.getInstance().isEnabled) {
            callback(false)
            return
        }

        // A module name such as "test_demo" selects the test environment; any name without "test_"
        // uses production.
        val environment = when {
            AppModule.getInstance().name.contains("test_") -> WalletConstants.ENVIRONMENT_TEST
            else -> WalletConstants.ENVIRONMENT_PRODUCTION
        }
        val walletOptions = Wallet.WalletOptions.Builder()
            .setEnvironment(environment)
            .build()

        val client = Wallet.getPaymentsClient(context, walletOptions)
        val request = IsReadyToPayRequest.newBuilder()
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_CARD)
            .addAllowedPaymentMethod(WalletConstants.PAYMENT_METHOD_TOKENIZED_CARD)
            .build()

        val task = request
            .takeIf { request -> request != null }
            ?.let { request ->
                client?.isReadyToPay(request)
            }

        // Answers false right away so the callback still fires even when no task exists.
        if (task == null) {
            callback(false)
            return
        }

        task.addOnCompleteListener(
            ReadyToPayListener(
                client,
                request,
                callback
            )
        )
    }
}
