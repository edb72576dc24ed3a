/*
 * Builds the navigation graphs for the multi-screen ticketing flows in code, using the navigation
 * Kotlin DSL on the NavController each function extends. Each graph registers fragment
 * destinations by resource ID and picks one of them as its start. None of the graphs declares
 * actions or arguments.
 */
package com.fensanix.puffin.ui.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraph
import androidx.navigation.createGraph
import androidx.navigation.fragment.fragment
import com.fensanix.features.cards.ui.fragment.AddCardFragment
import com.fensanix.features.cards.ui.fragment.ManageCardListFragment
import com.fensanix.features.contactless.ui.fragment.ChargesFragment
import com.fensanix.features.contactless.ui.fragment.TokenisedCardListFragment
import com.fensanix.features.subscriptions.ui.fragment.ManageFragment
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment
import com.fensanix.features.tickets.ui.fragment.ExpiredTicketFragment
import com.fensanix.features.tickets.ui.fragment.TicketActivationFragment
import com.fensanix.features.verification.ui.fragment.VerificationListFragment
import com.fensanix.features.verification.ui.fragment.VerificationProcessFragment
import com.fensanix.locales.str
import com.fensanix.puffin.R

/*
 * The navigation graphs of the ticketing screens that hold several fragments.
 */

/** A ticket: activating it, then the active ticket, then the expired one. */
fun NavController.ticketDetailsGraph(): NavGraph = createGraph(startDestination = R.id.ticketActivationFragment) {
    // The start ID must match a destination registered in this block, so renaming one means
    // renaming both.
    fragment<TicketActivationFragment>(R.id.ticketActivationFragment)
    fragment<ActiveTicketFragment>(R.id.activeTicketFragment)
    fragment<ExpiredTicketFragment>(R.id.expiredTicketFragment)
}

/** The saved cards, or the card form first when a new card is asked for. */
fun NavController.cardsGraph(newCard: Boolean): NavGraph =
    createGraph(startDestination = if (newCard) R.id.addCardFragment else R.id.manageCardListFragment) {
        // When newCard is true the form is the start, so the saved-card list is not beneath it on
        // the back stack; when it is false, the list opens first.
        fragment<ManageCardListFragment>(R.id.manageCardListFragment)
        fragment<AddCardFragment>(R.id.addCardFragment)
    }

/** The tokenised cards, then a card's charges. */
fun NavController.contactlessGraph(): NavGraph = createGraph(startDestination = R.id.sourcesListFragment) {
    // Each label is evaluated once, while the graph is built, and keeps that text for the graph's
    // lifetime.
    fragment<TokenisedCardListFragment>(R.id.sourcesListFragment) { label = str(R.string.contactless_title) }
    fragment<ChargesFragment>(R.id.chargesFragment) { label = str(R.string.contactless_charges_title) }
}

/**
 * One destination only, the subscriptions management screen, titled with the subscriptions string.
 */
fun NavController.subscriptionsGraph(): NavGraph = createGraph(startDestination = R.id.manageFragment) {
    fragment<ManageFragment>(R.id.manageFragment) { label = str(R.string.subscriptions_title) }
}

/** The requirements, then one requirement's process. */
fun NavController.verificationGraph(): NavGraph = createGraph(startDestination = R.id.verificationListFragment) {
    // Unlike the contactless and subscriptions destinations, these two set no label.
    fragment<VerificationListFragment>(R.id.verificationListFragment)
    fragment<VerificationProcessFragment>(R.id.verificationProcessFragment)
}
