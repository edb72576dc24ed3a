/*
 * Fills the activation screen for a ticket that is neither active nor expired, and returns at once
 * for those two states. Fields shared by every remaining state, such as name, description, expiry
 * text and passenger classes, are set first. A when on the state then shows the part for
 * verification, a schedule or fixed dates; any other state gets either the activate button or the
 * confirmation actions, depending on confirmActivate.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.view.View
import androidx.core.view.isVisible
import com.fensanix.features.tickets.ui.view.helper.TicketViewHelper
import com.fensanix.features.tickets.ui.viewmodel.TicketUiState
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.puffin.databinding.FragmentTicketActivationBinding
import javax.inject.Inject

class TicketDetailsPresenter @Inject constructor() :
	(FragmentTicketActivationBinding, TicketUiState, Boolean, Boolean) -> Unit {
	/**
	 * Presents an activation confirmation view.
	 * @param view the views to setup
	 * @param ticketState the [TicketUiState] of the ticket
	 * @param isActivating the value indicating whether or not the ticket is being activated
	 * @param confirmActivate the value indicating whether to show the confirmation actions instead of the activate button
	 */
	override fun invoke(
		view: FragmentTicketActivationBinding,
		ticketState: TicketUiState,
		isActivating: Boolean,
		confirmActivate: Boolean
	) {
		if (ticketState is TicketUiState.Active) {
			return
		}

		if (ticketState is TicketUiState.Expired) {
			return
		}

		view.progress.isVisible = false
		view.ticketScrollView.isVisible = true

		// Both actions are enabled only for the Inactive state while no activation is running, so
		// every other state leaves them disabled.
		view.actionActivate.isEnabled = ticketState is TicketUiState.Inactive && !isActivating
		view.actionConfirmActivation.isEnabled = ticketState is TicketUiState.Inactive && !isActivating
		view.ticketName.text = ticketState.ticket.topup.title
		view.ticketDescription.text = ticketState.ticket.topup.description
		view.ticketDescription.isVisible = !ticketState.ticket.topup.description.isNullOrBlank()
		// The text is measured from the current time and is null when there is no purchase expiry,
		// yet the field is still made visible.
		view.ticketExpiry.text = TicketViewHelper.getTicketExpiryText(ticketState.ticket)
		view.ticketExpiry.isVisible = true
		view.expiryDivider.isVisible = true
		view.detailsDivider.isVisible = false
		view.passengerClasses.setPassengerClasses(
			ticketState.ticket.passengerClasses
		)
		view.passengerClassPassengers.text = ticketState.ticket.passengers
		// This must run after setPassengerClasses, because it reads the visibility that call
		// leaves on the passenger-classes view.
		view.passengerClassPassengers.isVisible = ticketState.ticket.passengerClasses.isNotEmpty()
			&& !ticketState.ticket.passengers.isNullOrEmpty()
			&& view.passengerClasses.visibility == View.VISIBLE

		// The carnet view is hidden by default, and setCarnet is called only for carnet tickets.
		view.carnetView.isVisible = false
		if (ticketState.ticket.isCarnet) {
			view.carnetView.setCarnet(ticketState.ticket, false)
		}

		when (ticketState) {
			is TicketUiState.VerificationsRequired -> {
				view.verificationContainer.isVisible = true
				view.verificationRequiredText.text = ticketState.requirement.summaryStr
			}
			is TicketUiState.ScheduledTicket -> {
				view.activateSchedule.text = ticketState.schedule
				view.activateSchedule.isVisible = true
				view.detailsDivider.isVisible = true
			}
			is TicketUiState.FixedDateTicket -> {
				view.fixedDateStart.text = ticketState.start.asAbsoluteDisplay()
				view.fixedDateEnd.text = ticketState.end.asAbsoluteDisplay()
				view.activateFixedDateContainer.isVisible = true
				view.detailsDivider.isVisible = true
				// Fixed-date tickets show their start and end instead, so the general expiry line
				// and its divider, shown above, are hidden again.
				view.expiryDivider.isVisible = false
				view.ticketExpiry.isVisible = false
			}
			else -> {
				// Only states not matched above reach this branch, so the three special states
				// leave the visibility of the activate and confirm controls unchanged.
				view.actionActivate.isVisible = !confirmActivate
				view.actionConfirmContainer.isVisible = confirmActivate
			}
		}
	}
}
