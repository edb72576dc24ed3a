/*
 * Shows the screen for an expired ticket, using the ticket view model shared across the host
 * activity. bindVm watches state while the view is resumed; when the ticket is removed, it shows
 * the action bar and marks the ticket invalid. bindUi asks PuffinWidgetUtils to update widgets and
 * wires two buttons that open ticketing or top-up screens through the first registered
 * TicketsUiModule.
 */
package com.fensanix.features.tickets.ui.fragment

import android.content.Context
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState
import com.fensanix.features.tickets.ui.viewmodel.TicketViewModel
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.navigateUpTo
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketExpiredBinding
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class ExpiredTicketFragment : BaseFragment() {

  @Inject
  internal lateinit var viewModelFactory: TicketViewModel.Factory

  /**
   * Scoped to the activity, so fragments in the same activity get one TicketViewModel; the factory
   * lambda runs lazily, so first access must follow injection.
   */
  private val viewModel: TicketViewModel by activityViewModels {
    StateViewModelFactory(viewModelFactory, this)
  }

  override val injector: (Context) -> Unit = { it.ticketsComponent().inject(this) }
  override val binding: FragmentTicketExpiredBinding by FragmentViewBindingPropertyDelegate(this, FragmentTicketExpiredBinding::inflate)

  // VM
  override fun bindVm() {
    // Collection stops when the view drops below RESUMED and restarts on resume; states other than
    // Removed are ignored.
    viewModel.state
      .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
      .onEach { state ->
        when (state.ticketState) {
          is TicketUiState.Removed -> {
            baseActivity.supportActionBar?.show()
            binding.ticketExpiry.text = str(R.string.ticket_invalid)
          }
          else -> Unit
        }
      }.launchIn(viewLifecycleOwner.lifecycleScope)
  }

  override fun bindUi() {
    PuffinWidgetUtils.updateWidgets(baseActivity)
    baseActivity.supportActionBar?.show()
    // If no TicketsUiModule is registered or the intent is null, the click does nothing.
    binding.viewTickets.setOnClickListener {
      (frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>()
        .firstOrNull())?.run {
        createTicketingIntent(context = it.context)?.navigateUpTo(baseActivity)
      }
    }
    // Same module lookup as the tickets button, but opens top-ups.
    binding.ticketBuy.setOnClickListener {
      (frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>()
        .firstOrNull())?.run {
        createTopupsIntent(context = it.context)?.navigateUpTo(baseActivity)
      }
    }
  }
}
