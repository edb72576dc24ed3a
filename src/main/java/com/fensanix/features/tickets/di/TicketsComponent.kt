/*
 * Declares a feature-scoped Dagger subcomponent that injects the ticket and top-up activities,
 * fragments and two view holders. It also exposes a named pair of security flags and two
 * notification preference providers. Callers get an instance from the extension below, which takes
 * the builder from the parent component, passes the tickets module and builds it.
 */
package com.fensanix.features.tickets.di

import com.fensanix.features.tickets.di.provider.HeartbeatNotificationPreferenceProvider
import com.fensanix.features.tickets.di.provider.TicketNotificationPreferenceProvider
import com.fensanix.features.tickets.ui.activity.HeartbeatInfoActivity
import com.fensanix.features.tickets.ui.activity.TicketDetailsActivity
import com.fensanix.features.tickets.ui.activity.TicketingActivity
import com.fensanix.features.tickets.ui.activity.TopupDetailsActivity
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.activity.WrongDateTimeActivity
import com.fensanix.features.tickets.ui.adapter.viewholders.RedeemVoucherViewHolder
import com.fensanix.features.tickets.ui.fragment.ActiveTicketFragment
import com.fensanix.features.tickets.ui.fragment.ExpiredTicketFragment
import com.fensanix.features.tickets.ui.fragment.TicketActivationFragment
import com.fensanix.features.tickets.ui.fragment.TopupDetailsFragment
import com.fensanix.features.tickets.ui.fragment.TopupsListFragment
import com.fensanix.features.tickets.ui.fragment.UserTicketListFragment
import com.fensanix.features.verification.ui.adapter.viewholder.VerificationPictureViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.di.ticketsModule
import dagger.Subcomponent
import javax.inject.Named
import kotlin.Pair

@FeatureScope
@Subcomponent(modules = [TicketsModule::class])
interface TicketsComponent {
    /**
     * The name qualifier keeps this pair apart from any other Pair<Int, Int> binding, so the
     * module must provide it under this same name.
     */
    @Named("security_flags")
    fun securityFlags(): Pair<Int, Int>

    fun inject(activity: TopupDetailsActivity)
    fun inject(activity: TopupsListActivity)
    fun inject(activity: TicketingActivity)
    fun inject(activity: HeartbeatInfoActivity)
    fun inject(activity: WrongDateTimeActivity)
    fun inject(activity: TicketDetailsActivity)


    fun inject(fragment: UserTicketListFragment)
    fun inject(fragment: ActiveTicketFragment)
    fun inject(fragment: ExpiredTicketFragment)
    fun inject(fragment: TicketActivationFragment)
    fun inject(fragment: TopupDetailsFragment)
    fun inject(fragment: TopupsListFragment)

    fun inject(viewHolder: RedeemVoucherViewHolder)
    fun inject(viewHolder: VerificationPictureViewHolder)

    /**
     * These accessors let callers without an injection target still get these providers from the
     * graph.
     */
    fun heartbeatNotificationPreferenceProvider(): HeartbeatNotificationPreferenceProvider
    fun ticketNotificationPreferenceProvider(): TicketNotificationPreferenceProvider


    /**
     * The parent component hands out this builder through getTicketsComponentBuilder, which the
     * extension below chains with ticketsModule and build.
     */
    @Subcomponent.Builder
    interface Builder {
        fun ticketsModule(module: TicketsModule): Builder
        fun build(): TicketsComponent
    }
}

/**
 * Every call goes through the builder again and builds a new component, so two calls do not share
 * feature-scoped instances.
 */
fun Any.ticketsComponent(): TicketsComponent =
    puffinComponent().getTicketsComponentBuilder()
        .ticketsModule(ticketsModule()).build()

/**
 * The same, for callers that pass the object they ask from.
 */
@JvmName("ticketsComponentOf")
fun ticketsComponent(from: Any?): TicketsComponent = (from ?: Unit).ticketsComponent()
