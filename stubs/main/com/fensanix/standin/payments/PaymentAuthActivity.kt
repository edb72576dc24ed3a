/*
 * Stand-in for the payment service's authentication screen (Stripe's PaymentRelayActivity and 3DS2
 * challenge): it finishes at once with RESULT_OK and the intent's client secret, the way the real
 * screen returns to the activity that confirmed the payment (request code 50000).
 */
package com.fensanix.standin.payments

import android.app.Activity
import android.os.Bundle

class PaymentAuthActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_OK, intent)
        finish()
    }

    companion object {
        const val EXTRA_CLIENT_SECRET = "client_secret"
        const val REQUEST_CODE = 50000
    }
}
