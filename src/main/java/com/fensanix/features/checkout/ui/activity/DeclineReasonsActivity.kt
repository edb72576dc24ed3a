/*
 * Explains a declined card or payment. onCreate reads two intent extras, picks the title and body
 * text from them, and wires a button that opens the feedback form labelled with the same error.
 * Both values are kept in fields so the click listener can read them later.
 */
package com.fensanix.features.checkout.ui.activity

import android.os.Bundle
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityDeclineReasonsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker

class DeclineReasonsActivity : BaseActivity() {

    override val binding: ActivityDeclineReasonsBinding by ViewBindingPropertyDelegate(ActivityDeclineReasonsBinding::inflate)

    private var cardError = false
    private var errorCode: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        puffinComponent().checkoutComponent().inject(this)
        displayUp = true

        // Missing extras fall back to false and an empty code, which leads to the payment branch
        // showing only the general text.
        cardError = intent.getBooleanExtra("ADD_CARD_ERROR", false)
        errorCode = intent.getStringExtra("extra.reason") ?: ""

        if (cardError) {
            binding.declineReasonsTitle.setText(R.string.declined_title)
            binding.declineReasons.setText(R.string.declined_reasons_card)
        } else {
            binding.declineReasonsTitle.setText(R.string.declined_payment_title)
            // A known code adds one bullet line and a blank line before the general payment
            // reasons. For example, "expired_card" gives "• " + the expired-card text + "\n\n" +
            // the general text, while an unknown or empty code gives only the general text.
            val errorMessage =
                when (errorCode) {
                    "card_declined" -> "• ${str(R.string.error_card_declined)}\n\n"
                    "expired_card" -> "• ${str(R.string.error_expired_card)}\n\n"
                    "payment_intent_authentication_failure" -> "• ${str(R.string.error_payment_intent_authentication_failure)}\n\n"
                    "payment_intent_payment_attempt_failed" -> "• ${str(R.string.error_payment_intent_payment_attempt_failed)}\n\n"
                    "payment_intent_incompatible_payment_method" -> "• ${str(R.string.error_payment_intent_incompatible_payment_method)}\n\n"
                    "balance_insufficient" -> "• ${str(R.string.error_balance_insufficient)}\n\n"
                    else -> ""
                } + str(R.string.declined_reasons_payment)
            binding.declineReasons.setText(errorMessage)
        }

        // The form subject comes from the fields set above. A card error reports "New card error",
        // and a payment error reports its raw code, even when that code is empty.
        binding.declineCustomerServicesButton.setOnClickListener {
                FeedbackUtils.openFeedbackForm(it.context, "DeclineReasonsActivity",
                if (cardError)
                    "New card error"
                else
                    "Payment error code: $errorCode"
            )
        }
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

}
