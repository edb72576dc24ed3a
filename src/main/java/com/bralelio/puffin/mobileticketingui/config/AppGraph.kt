package com.bralelio.puffin.mobileticketingui.config

import android.app.Application
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.bralelio.puffin.mobileticketingui.features.cards.ManageCardListActivity
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketNotificationSettingsActivity
import com.bralelio.puffin.mobileticketingui.features.notifications.tickets.TicketRefresher
import com.bralelio.puffin.mobileticketingui.features.permits.PermitsActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.addcard.AddCardActivity
import com.bralelio.puffin.mobileticketingui.features.purchasing.basket.BasketActivity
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
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherDetailActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherEntryActivity
import com.bralelio.puffin.mobileticketingui.features.vouchers.inject.VoucherRedeemActivity
import com.bralelio.util.SingletonWithArg
import dagger.Component

class AppGraph private constructor(private val application: Application) {

    /**
     * The builder receives the per-application singletons of the module and both dependencies, so
     * every injection through this graph shares the same network and app configuration.
     */
    private val component: TicketingComponent = DaggerAppGraph_TicketingComponent.builder()
        .appModule(AppModule[application])
        .networkConfig(NetworkConfig[application])
        .appConfig(AppConfig[application])
        .build()

    fun getComponent(): TicketingComponent = component

    /**
     * Dagger generates the implementation as DaggerAppGraph_TicketingComponent; NetworkConfig and
     * AppConfig are component dependencies, so only their exposed provision methods are visible to
     * this graph.
     */
    @Component(
        modules = [AppModule::class],
        dependencies = [NetworkConfig::class, AppConfig::class]
    )
    /**
     * Each class that receives field injection needs its own inject overload here, since Dagger
     * resolves members injection by the declared parameter type, not by a supertype.
     */
    interface TicketingComponent {

        fun inject(activity: ManageCardListActivity)
        fun inject(activity: TicketNotificationSettingsActivity)
        fun inject(activity: TicketRefresher)
        fun inject(activity: PermitsActivity)
        fun inject(activity: AddCardActivity)
        fun inject(activity: BasketActivity)
        fun inject(activity: CheckoutActivity)
        fun inject(activity: PaymentSuccessActivity)
        fun inject(activity: DeclineReasonsActivity)
        fun inject(activity: HeartbeatAboutActivity)
        fun inject(activity: MyTicketListActivity)
        fun inject(activity: PurchaseTopupListActivity)
        fun inject(activity: TopupCategoryActivity)
        fun inject(activity: VoucherRedeemHolder)
        fun inject(activity: ViewSingleTicketActivity)
        fun inject(activity: ExpiredTicketActivity)
        fun inject(activity: VerificationActivity)
        fun inject(activity: VerificationLocationsActivity)
        fun inject(activity: VoucherRedeemActivity)
        fun inject(activity: VoucherDetailActivity)
        fun inject(activity: VoucherEntryActivity)
    }

    /**
     * The first get(application) builds the graph; getInstance afterwards returns that same
     * instance, so get must have run before getInstance is used.
     */
    companion object : SingletonWithArg<AppGraph, Application>(::AppGraph) {
        /**
         * JvmStatic lets Java callers reach these as static methods on AppGraph.
         */
        @JvmStatic
        override operator fun get(arg: Application): AppGraph = super.get(arg)

        @JvmStatic
        override fun getInstance(): AppGraph = super.getInstance()
    }

}
