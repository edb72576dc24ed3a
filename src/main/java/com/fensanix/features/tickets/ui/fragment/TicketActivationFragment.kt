/*
 * Shows one ticket and runs its two-step activation: a first tap reveals a confirm/cancel pair,
 * and confirming asks the shared view model to activate the ticket. State from the activity-scoped
 * view model is collected while the view lifecycle is started. Each emission dismisses any open
 * progress dialog, reports errors, renders the ticket through the injected presenter, reopens the
 * dialog while activating, and refreshes app shortcuts and widgets. The confirmation flag starts
 * from the host activity's intent and is passed to the presenter on every render.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import android.os.Bundle
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.view.presenter.TicketDetailsPresenter
import com.fensanix.features.tickets.ui.viewmodel.TicketViewError
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.framework.baseApplication
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketActivationBinding
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TicketActivationFragment : BaseFragment() {

    override val injector: (Context) -> Unit = {
        it.ticketsComponent().inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: TicketViewModel.Factory
    /**
     * Scoped to the host activity, so other fragments of that activity share this instance and its
     * state.
     */
    private val viewModel: TicketViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    override val binding: FragmentTicketActivationBinding by FragmentViewBindingPropertyDelegate(
        this,
        FragmentTicketActivationBinding::inflate
    )
    @Inject internal lateinit var viewPresenter: TicketDetailsPresenter

    /**
     * True while the confirm/cancel pair should show; the presenter reads it only when a new state
     * is emitted.
     */
    private var confirmActivate = false

    private var progress: CustomProgressDialog? = null

    override fun bindArguments(args: Bundle?) {
        // Read from the activity intent rather than the fragment arguments; missing extras or a
        // missing key both give false.
        confirmActivate = baseActivity.intent.extras?.getBoolean("activate", false) ?: false
    }

    override fun bindUi() {
        val activity = baseActivity
        activity.supportActionBar?.show()
        // Step one only swaps the buttons locally; nothing reaches the view model until the
        // confirm tap.
        binding.actionActivate.setOnClickListener {
            confirmActivate = true
            binding.actionActivate.isGone = true
            binding.actionConfirmContainer.isVisible = true
        }
        binding.actionCancel.setOnClickListener {
            confirmActivate = false
            binding.actionActivate.isVisible = true
            binding.actionConfirmContainer.isGone = true
        }
        binding.actionConfirmActivation.setOnClickListener {
            PuffinTracker.ticketActivated(baseActivity, viewModel.ticketId)
            viewModel.activateTicket()
        }
        binding.getVerifiedButton.setOnClickListener {
            PuffinTracker.tappedVerification(baseActivity)
            // Only the first registered verification module is used; with none, or with no intent
            // returned, the tap does nothing.
            frameworkComponent().uiModules()
                .filterIsInstance<VerificationUiModule>()
                .firstOrNull()
                ?.createVerificationIntent(it.context)?.let { intent ->
                    intent.launch(it.context)
                }
        }
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                progress?.dismiss()
                // Skips only the first load, before any ticket exists; loading with a ticket
                // already present still renders.
                if (state.isLoading && state.ticketState == null) return@onEach
                // A shown error with no ticket to render leaves the screen as it is; a ticket
                // already loaded is still rendered under the error.
                if (handleError(state.error) && state.ticketState == null) return@onEach
                // A null ticket reaching this line throws IllegalStateException, for example after
                // a non-API error before any ticket loaded; the catch below then finishes the
                // activity.
                val ticketState = state.ticketState ?: error("Null ticket state found")
                viewPresenter(binding, ticketState, state.isActivating, confirmActivate)
                populateProgress(state.isActivating)
                requireContext().baseApplication.updateAppShortcuts()
                PuffinWidgetUtils.updateWidgets(requireContext())
            }
            .catch {
                // Reaching catch ends collection, so no later state is rendered after any
                // exception, though only IllegalStateException closes the screen.
                frameworkComponent().tracker().logException(Exception(it))
                it.printStackTrace()
                when (it) {
                    is IllegalStateException -> baseActivity.finish()
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Returns true only for ApiError, even when its inner error is null and no snackbar appears;
     * other errors are logged and reported as not displayed.
     */
    private fun handleError(error: TicketViewError?): Boolean {
        var displayed = false
        if (error != null) {
            frameworkComponent().tracker().logException(Exception(error.toString()))
            when (error) {
                is TicketViewError.ApiError -> {
                    error.error?.showSnackbar(baseActivity)
                    displayed = true
                }
                else -> {}
            }
        }

        return displayed
    }

    /**
     * Each activating emission creates a new dialog; the previous one was dismissed at the start
     * of that emission, so at most one is shown from here.
     */
    private fun populateProgress(isActivating: Boolean) {
        if (isActivating) {
            progress = CustomProgressDialog(
                baseActivity,
                str(R.string.activity_view_ticket_activating)
            ).also { it.show() }
        }
    }

}
