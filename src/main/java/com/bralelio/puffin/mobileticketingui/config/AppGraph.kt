/*
 * Holds the app's injection component as one object per Application and gives it to the screens
 * and helpers that need field injection. Constructing AppGraph builds TicketingComponent at once
 * from the AppModule, NetworkConfig and AppConfig objects, each looked up with the same
 * Application, so those lookups happen before any inject call. Callers get the graph through the
 * companion's get or getInstance and then pass themselves to component.inject, which picks the
 * overload by their declared type.
 */
package com.bralelio.puffin.mobileticketingui.config

import android.app.Application
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.bralelio.puffin.mobileticketingui.features.cards.ManageCardListActivity
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsActivity
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketRefresher
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.CheckoutActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.confirmation.PaymentSuccessActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.failure.DeclineReasonsActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.HeartbeatAboutActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.MyTicketListActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.PurchaseTopupListActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.TopupCategoryActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.list.redeem.VoucherRedeemHolder
import com.bralelio.puffin.mobileticketingui.features.tickets.single.ViewSingleTicketActivity
import com.bralelio.puffin.mobileticketingui.features.tickets.single.expired.ExpiredTicketActivity
import com.bralelio.puffin.mobileticketingui.features.verification.VerificationActivity
import com.bralelio.puffin.mobileticketingui.features.verification.locations.VerificationLocationsActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.activity.VoucherGiftActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherListFragment
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherRedeemFragment
import com.bralelio.util.SingletonWithArg

class AppGraph private constructor(private val application: Application) {

    /**
     * Built eagerly in the constructor, so the component exists as long as this AppGraph does.
     * Every provider in it draws on the three module objects fetched here with the indexing
     * operator on their companions.
     */
    val component: Injector = TicketingComponent.newBuilder()
        .apiModule(AppModule[application])
        .baseApiModule(NetworkConfig[application])
        .appConfig(AppConfig[application])
        .build()

    /**
     * TicketingComponent implements it by hand, in the style of Dagger's generated components.
     * Each class that receives field injection needs its own inject overload here, since Dagger
     * resolves members injection by the declared parameter type, not by a supertype.
     */
    interface Injector {

        // The overloads cover activities, fragments and two non-UI classes, TicketRefresher and
        // VoucherRedeemHolder. A new class with no overload here cannot receive its fields through
        // this interface.
        fun inject(activity: ManageCardListActivity)
        fun inject(activity: TicketNotificationSettingsActivity)
        fun inject(refresher: TicketRefresher)
        fun inject(activity: PermitsActivity)
        fun inject(activity: AddCardActivity)
        fun inject(activity: CheckoutActivity)
        fun inject(activity: PaymentSuccessActivity)
        fun inject(activity: DeclineReasonsActivity)
        fun inject(activity: HeartbeatAboutActivity)
        fun inject(activity: MyTicketListActivity)
        fun inject(activity: PurchaseTopupListActivity)
        fun inject(activity: TopupCategoryActivity)
        fun inject(holder: VoucherRedeemHolder)
        fun inject(activity: ViewSingleTicketActivity)
        fun inject(activity: ExpiredTicketActivity)
        fun inject(activity: VerificationActivity)
        fun inject(activity: VerificationLocationsActivity)
        fun inject(fragment: VoucherListFragment)
        fun inject(fragment: VoucherRedeemFragment)
        fun inject(activity: VoucherGiftActivity)
    }

    companion object : SingletonWithArg<AppGraph, Application>(::AppGraph) {
        @JvmStatic
        override operator fun get(arg: Application): AppGraph = super.get(arg)

        @JvmStatic
        override fun getInstance(): AppGraph = super.getInstance()

        @JvmStatic
        override fun getInstance(arg: Application): AppGraph = super.getInstance(arg)
    }

}
