/*
 * Shows the confirmation screen after a payment, either for a purchased ticket loaded by id
 * through CheckoutViewModel or for a voucher passed directly in the launch extras. bindUi and
 * bindVm both read the fields that bindArguments fills from the extras, so they depend on it
 * running before them. bindUi sets the default texts and builds the voucher layout. bindVm
 * collects view-model state and, once a ticket arrives, fills in the ticket details and picks the
 * normal or verification button row. Navigation buttons find a UI module by type in the framework,
 * launch its intent if one is returned, and then finish this activity.
 */
package com.fensanix.features.checkout.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.api.features.ticketing.vouchers.Voucher
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel
import com.fensanix.features.subscriptions.api.frequencyStringRes
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.framework
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.launchTop
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityPaymentSuccessBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.user.di.userComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

class PaymentSuccessActivity : BaseActivity() {

    /**
     * An empty value means there is no ticket to load, and the voucher extra must be present
     * instead.
     */
    private var ticketId: String = ""
    /**
     * When true, the ticket view hides the receipt and amount rows and shows the plain success
     * header.
     */
    private var fromVoucher: Boolean = false
    private var subscription: Subscription? = null
    private var voucher: Voucher? = null

    override val injector: (Context) -> Unit = { puffinComponent().checkoutComponent().inject(this@PaymentSuccessActivity) }

    @Inject
    internal lateinit var viewModelFactory: CheckoutViewModel.Factory

    private val viewModel: CheckoutViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    override fun bindArguments(args: Bundle?) {
        if (args != null) {
            ticketId = args.getString("extra.ticket_id", "")
            // A non-blank id takes the ticket path. Otherwise the voucher extra is read, and
            // finish() runs only when that extra is absent, because the let block evaluates to
            // Unit and never to null.
            if (ticketId.isNotBlank()) viewModel.loadTicket(ticketId) else {
                args.get("extra.voucher")?.let {
                    // A non-null extra that is not a Voucher throws ClassCastException here.
                    voucher = it as Voucher
                } ?: finish()
            }
            subscription = args.getParcelable("extra.subscription")
            fromVoucher = args.getBoolean("extra.from_voucher", false)
        }
    }

    override fun onResume() {
        super.onResume()
        PuffinTracker.currentPage(this)
    }

    override fun bindUi() {
        PuffinWidgetUtils.updateWidgets(this)
        supportActionBar?.hide()
        binding.detailsHeader.text = str(R.string.Purchase_Payment_Succesful).fromHtml()
        binding.detailsText.text = str(R.string.Purchase_Success_Activate).fromHtml()
        // Both ticket button rows start hidden; bindVm shows one of them once a ticket loads, and
        // the voucher path uses its own layout instead.
        binding.successButtonLayoutNormal.isVisible = false
        binding.successButtonLayoutVerification.isVisible = false
        binding.frequencyGroup.isVisible = subscription != null
        subscription?.let {
            val plan = it.embeds.plan
            // Both plurals are chosen by plan.value. With value 3, the duration text for plan.unit
            // is picked by 3, then 3 and that text become the format arguments of
            // subscription_frequency.
            val duration = plu(plan.frequencyStringRes, plan.value, plan.unit)
            binding.frequencyDetails.text = plu(
                R.plurals.subscription_frequency,
                plan.value,
                plan.value,
                duration
            )
        }
        binding.viewTickets.setOnClickListener {
            // CLEAR_TOP brings an existing ticketing activity to the top. If no TicketsUiModule is
            // registered or it returns no intent, nothing is launched, but the screen still
            // finishes.
            framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()?.createTicketingIntent(this)
                ?.apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                ?.launch(this)
            finish()
        }
        binding.viewTicketsUnverified.setOnClickListener {
            // The unverified layout's button reuses the same navigation by triggering the other
            // button's listener.
            binding.viewTickets.performClick()
        }
        binding.verificationButton.setOnClickListener {
            frameworkComponent()
                .uiModules()
                .filterIsInstance<VerificationUiModule>()
                .firstOrNull()
                ?.let { module ->
                    module.createVerificationIntent(it.context)?.launch(it.context)
                }
            finish()
        }

        voucher?.let { voucher ->
            binding.voucherButtonLayoutNormal.isVisible = true
            binding.codeContainer.isVisible = true
            binding.warningContainer.isVisible = false

            voucher.embeds.topup?.let {
                binding.operatorDetails.text = it.embeds.operator.name
                // The operator name is shown only when the sellerNames feature value equals true;
                // a null or false value hides it.
                binding.operatorDetails.isVisible = puffinComponent().features().get(ConfigFeatureKey.sellerNames) == true
                binding.ticketDetails.text = it.title
                binding.amountDetails.text = it.price.asCurrencyUnit()
            }
            // Throws if no last user is stored.
            val username = userComponent().userRepository().getLastUser()!!.username
            // The username is inserted into the email line, and that same substring is then made
            // bold.
            binding.receiptDetails.text = Spanner()
                .append(str(R.string.ticket_success_email, username))
                .span(username, Spans.bold())
            binding.shareTicket.isVisible = true

            // This is the default text for a voucher that is shared by hand; it is replaced below
            // when the voucher has a recipient.
            binding.detailsText.text = str(R.string.voucher_success_give_code_to_friend)

            // A recipient means the voucher was emailed, so sharing is hidden and the second
            // gifted-vouchers button is shown. A null email throws.
            voucher.recipient?.let { recipient ->
                binding.detailsHeader.text = str(R.string.Purchase_Success).fromHtml()
                binding.detailsText.text = Spanner()
                    .append(str(R.string.voucher_success_email_sent, recipient.email!!))
                    .span(recipient.email!!, Spans.bold())

                title = str(R.string.title_activity_voucher_sent_success)

                binding.shareTicket.isVisible = false
                binding.viewGiftedTickets2.isVisible = true
                binding.viewGiftedTickets.isVisible = false
            }

            binding.code.text = voucher.code
            // The listener this delegates to is set on the next statement; performClick runs only
            // at click time, so it always finds that listener.
            binding.viewGiftedTickets2.setOnClickListener {
                binding.viewGiftedTickets.performClick()
            }
            binding.viewGiftedTickets.setOnClickListener {
                framework()
                    .uiModules()
                    .filterIsInstance<VouchersUiModule>()
                    .firstOrNull()
                    ?.let { module ->
                        module.createViewVouchersIntent(it.context)?.launchTop(it.context)
                    }
                finish()
            }
            binding.shareTicket.setOnClickListener {
                PuffinTracker.tappedShareVoucher(it.context)

                // Only the voucher code is sent, as plain text, through the system chooser.
                val sendIntent = Intent().apply {
                    action = Intent.ACTION_SEND
                    type = "text/plain"
                    putExtra(Intent.EXTRA_TEXT, voucher.code)
                }

                startActivity(Intent.createChooser(sendIntent, str(R.string.share_via)))
            }
            binding.giftedReturn.setOnClickListener {
                framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()?.createTicketingIntent(it.context)
                    ?.apply { addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) }
                    ?.launch(it.context)
                finish()
            }
        }
    }

    override fun bindVm() {
        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there.
        viewModel.state.flowWithLifecycle(lifecycle).onEach { state ->
            if (state.error != null) {
                // Any error closes the screen; a null ticket means nothing has loaded yet, so that
                // state is ignored.
                finish()
                return@onEach
            }
            val ticket = state.ticket ?: return@onEach

            binding.ticketActivateNow.isVisible = ticket.activateLink.isNotEmpty()

            binding.operatorDetails.text = ticket.topup.embeds.operator.name
            // Visibility here applies to the whole operator group, using the same sellerNames
            // check as the voucher path.
            binding.operatorGroup.isVisible = puffinComponent().features().get(ConfigFeatureKey.sellerNames) == true
            binding.ticketDetails.text = ticket.topup.title
            binding.amountDetails.text = ticket.purchasePrice.asCurrencyUnit()
            val username = userComponent().userRepository().getLastUser()!!.username
            binding.receiptDetails.text = Spanner()
                .append(str(R.string.ticket_success_email, username))
                .span(username, Spans.bold())

            binding.amountGroup.isVisible = true

            // This runs after the defaults above, so it overrides the header and hides the receipt
            // and amount rows that were just set or shown.
            if (fromVoucher) {
                binding.detailsHeader.text = str(R.string.Purchase_Success)
                binding.receiptDetails.isVisible = false
                binding.amountGroup.isVisible = false
            }

            // With requirements present, the first summary goes into the message and a null
            // summary throws. In both branches the voucher layout is hidden.
            ticket.verificationRequirements.let {
                if (it.isNotEmpty()) {
                    binding.detailsText.text = str(
                        R.string.ticket_purchase_success_with_verification,
                        it.first().summary!!
                    ).fromHtml()
                    binding.successButtonLayoutNormal.isVisible = false
                    binding.successButtonLayoutVerification.isVisible = true
                    binding.voucherButtonLayoutNormal.isVisible = false
                } else {
                    binding.detailsText.text = str(R.string.Purchase_Success_Activate).fromHtml()
                    binding.successButtonLayoutNormal.isVisible = true
                    binding.successButtonLayoutVerification.isVisible = false
                    binding.voucherButtonLayoutNormal.isVisible = false
                }
            }

            // The listener is replaced on every emitted state, so a click always uses the most
            // recent ticket.
            binding.ticketActivateNow.setOnClickListener {
                frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()
                    ?.createTicketDetailsIntent(this, ticket, true, false)
                    ?.launchTop(it.context)
                finish()
            }
        }.launchIn(lifecycleScope)
    }

    /**
     * The layout binding is inflated through the delegate and is used by bindUi and bindVm.
     */
    override val binding by ViewBindingPropertyDelegate(ActivityPaymentSuccessBinding::inflate)
}
