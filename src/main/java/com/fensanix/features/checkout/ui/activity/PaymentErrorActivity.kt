/*
 * Shows a payment failure message chosen by error code, and offers one button that opens the
 * ticketing screen from the registered tickets UI module and then closes this screen.
 */
package com.fensanix.features.checkout.ui.activity

import android.content.Intent
import android.os.Bundle
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityPaymentErrorBinding
import com.fensanix.puffin.util.PuffinTracker

class PaymentErrorActivity : BaseActivity() {

    override val binding: ActivityPaymentErrorBinding by ViewBindingPropertyDelegate(ActivityPaymentErrorBinding::inflate)
    private lateinit var errorCode: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the intent carries no extras bundle at all, while a bundle without the
        // key yields an empty code.
        errorCode = intent.extras?.getString("extra.error_code", "")!!
        populateUi()
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    private fun populateUi() {
        // Only "error_resource" maps to text; any other code leaves the message empty.
        val message = when (errorCode) {
            "error_resource" -> str(R.string.Purchase_Payment_Failed_Reason)
            else -> ""
        }
        binding.errorMessage.text = message

        binding.viewTickets.setOnClickListener { button ->
            framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()?.let {
                val intent = it.createTicketingIntent(button.context)
                // If there is no tickets module or the intent is null, nothing is launched, but
                // finish below still runs. CLEAR_TOP removes the activities above an existing
                // instance of the target.
                intent?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    launch(button.context)
                }
            }
            finish()
        }
    }

}
