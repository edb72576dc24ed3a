/*
 * Fills the active-ticket screen from a UserTicket and is called as a function of the binding and
 * the ticket. It first sets default visibilities for each section, then reveals the QR code, the
 * user picture and the passenger line only when the ticket carries the data for them. It ends by
 * writing the name, description and expiry text. The user picture is fetched through the injected
 * image delegate, with the repository's token added to the URL as an access_token query parameter.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.graphics.Bitmap
import android.view.View
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.tickets.UserTicket
import com.fensanix.api.repository.UserRepository
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.core_ui.view.CircleTransformation
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.locales.str
import com.fensanix.moose.util.toAbsHref
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTicketActiveBinding
import javax.inject.Inject
import org.joda.time.DateTimeZone
import org.joda.time.DateTime

@FeatureScope
class ActiveTicketPresenter @Inject constructor(
	val userRepository: UserRepository,
	val picassoDelegate: PicassoDelegate
): (FragmentTicketActiveBinding, UserTicket) -> Unit {
	override fun invoke(view: FragmentTicketActiveBinding, ticket: UserTicket) {
		// Without a current word the method returns before touching anything, so the view keeps
		// whatever state it had before.
		val word = ticket.currentWord ?: return

		// Defaults are set before the conditional blocks so a rebound view does not keep sections
		// that an earlier ticket turned on.
		view.progress.isVisible = false
		view.scrollContainer.isVisible = true
		view.qrCode.isVisible = false
		view.barcodeContainer.isVisible = false
		view.userPictureContainer.isVisible = false
		view.passengerClassPassengers.isVisible = false
		view.passengerClassesDivider.isVisible = true
		view.currentTime.isVisible = true
		view.wordContainer.setWordOfTheDay(word)
		view.countdown.expiryDate = ticket.expiry

		// The QR code and barcode stay hidden unless both values are present, whatever was shown
		// before.
		if (ticket.activationDate != null && ticket.barcode != null) {
			// only show the qr code once the ticket has an activation date and a barcode
			view.qrCode.isVisible = true
			view.barcodeContainer.isVisible = true
			view.qrCode.activationDate = ticket.activationDate!!
			view.qrCode.barcode = ticket.barcode!!
		}

		ticket.verifiedImageLink?.let { verifiedImageLink ->
			if (verifiedImageLink.isNotEmpty()) {
				view.userPictureContainer.isVisible = true
				// The tag stores the last requested link, so repeat calls with the same link skip
				// the request, and a changed link bypasses both the memory cache and the network
				// cache.
				if (view.userPicture.tag as? String != verifiedImageLink) {
					// only reload image if the image is different
					view.userPicture.tag = verifiedImageLink
					picassoDelegate.loadImage(
						url = "${verifiedImageLink.toAbsHref()}?access_token=${userRepository.getToken()}",
						view = view.userPicture,
						skipMemoryCache = true,
						skipNetworkCache = true,
						transformation = CircleTransformation(),
						config = Bitmap.Config.ARGB_8888
					)
				}
			}
		}

		if (ticket.passengerClasses.isNotEmpty()) {
			if (!ticket.passengers.isNullOrEmpty()) {
				view.passengerClassPassengers.text = ticket.passengers
				view.passengerClassPassengers.isVisible = true
			}
		}
		view.passengerClasses.setPassengerClasses(ticket.passengerClasses)
		// The passenger-classes view sets its own visibility in setPassengerClasses, so this check
		// must follow that call; when the view ends up not visible, it overrides the passenger
		// line and the divider set above.
		if (view.passengerClasses.visibility != View.VISIBLE) {
			view.passengerClassPassengers.isVisible = false
			view.passengerClassesDivider.isVisible = false
		}
		// set activation status information
		view.ticketName.text = ticket.topup.title
		view.ticketDescription.text = ticket.topup.description
		// Expiry is moved into the device's default time zone before it is formatted relative to
		// the current time.
		val expiryDate = str(
			R.string.Ticket_Expires,
			ticket.expiry.withZone(DateTimeZone.getDefault()).asAbsoluteDisplay(DateTime.now(), false)
		)
		view.ticketActivationStatusExpiry.text = expiryDate
		view.ticketActivationStatusExpiry.isVisible = true
	}
}
