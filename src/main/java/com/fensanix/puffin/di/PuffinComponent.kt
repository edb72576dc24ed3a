/*
 * Declares the app-wide Dagger singleton graph, built from the API, config, Puffin and user
 * modules plus a Context handed in through the builder. Feature code pulls shared objects out of
 * it through its provision methods. Views, activities and widgets that Android creates itself get
 * their @Inject members filled through the inject methods instead. The Context has to be given to
 * the builder before build(), because Dagger's generated build() throws when a @BindsInstance
 * value was never set.
 */
package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.api.repository.HeartbeatRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigSettingsKey
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.cards.di.CardsComponent
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.features.checkout.di.CheckoutComponent
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.contactless.di.ContactlessComponent
import com.fensanix.features.contactless.di.ContactlessUiModule
import com.fensanix.features.coverage.di.CoverageComponent
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.features.permits.di.PermitsComponent
import com.fensanix.features.permits.di.PermitsUiModule
import com.fensanix.features.subscriptions.di.SubscriptionsComponent
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.api.repository.UserTicketsRepository
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.TicketsComponent
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.verification.di.VerificationComponent
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.vouchers.di.VouchersComponent
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.puffin.ui.view.TicketAdvertView
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetConfigureActivity
import com.fensanix.puffin.ui.widget.tickets.TicketWidgetProvider
import com.fensanix.user.di.UserModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

/**
 * Dagger merges modules that are named more than once, so ConfigModule and UserModule, which
 * PuffinModule also includes, end up in the graph only once.
 */
@Component(
    modules = [
        ApiModule::class,
        ConfigModule::class,
        PuffinModule::class,
        UserModule::class
    ]
)
/**
 * Singleton-scoped bindings yield one instance per built component, so building a second component
 * creates a second set of them.
 */
@Singleton
interface PuffinComponent {

    @Named("Puffin")
    fun apis(): Map<ConfigApiKey, String>

    fun cardsComponent(): CardsComponent

    fun cardsUiModule(): CardsUiModule

    fun checkoutComponent(): CheckoutComponent

    fun checkoutUiModule(): CheckoutUiModule

    fun contactlessComponent(): ContactlessComponent

    fun contactlessUiModule(): ContactlessUiModule

    /**
     * Returns the same Context object that was passed to Builder.context.
     */
    fun context(): Context

    fun coverageComponent(): CoverageComponent

    fun coverageUiModule(): CoverageUiModule

    @Named("Puffin")
    fun features(): Map<ConfigFeatureKey, Boolean>

    /**
     * Hands out a builder rather than a finished component, so the caller supplies the tickets
     * graph's own inputs before calling build.
     */
    fun getTicketsComponentBuilder(): TicketsComponent.Builder

    fun heartbeatPreferences(): HeartbeatPreferences

    fun heartbeatRepository(): HeartbeatRepository

    fun inject(view: TicketAdvertView)

    fun inject(activity: TicketWidgetConfigureActivity)

    fun inject(widget: TicketWidgetProvider)

    @Named("Puffin")
    fun modules(): Map<ConfigModuleKey, Boolean>

    fun notificationPreferences(): NotificationPreferences

    fun permitsComponent(): PermitsComponent

    fun permitsUiModule(): PermitsUiModule

    fun picassoDelegate(): PicassoDelegate

    /**
     * Each call runs configRepository.configSettings() again through
     * PuffinModule.providesSettings, because that binding has no scope.
     */
    @Named("Puffin")
    fun settings(): Map<ConfigModuleKey, Map<ConfigSettingsKey, Any>>

    fun subscriptionsComponent(): SubscriptionsComponent

    fun subscriptionsUiModule(): SubscriptionsUiModule

    fun ticketsDataSource(): TicketsDatabaseSource

    fun ticketsUiModule(): TicketsUiModule

    /** Sends the ticket workers' notifications. */
    fun notificationsUiModule(): com.fensanix.features.notifications.di.NotificationsUiModule

    @Named("Puffin")
    fun tokens(): Map<ConfigTokenKey, String>

    fun userRepository(): UserRepository

    fun userTicketsRepository(): UserTicketsRepository

    fun verificationComponent(): VerificationComponent

    fun verificationUiModule(): VerificationUiModule

    fun vouchersComponent(): VouchersComponent

    fun vouchersUiModule(): VouchersUiModule

    /**
     * Dagger generates the implementation of this builder.
     */
    @Component.Builder
    interface Builder {

        /**
         * Module setters hand in module instances. The context setter below differs: it binds a
         * value directly into the graph.
         */
        fun api(api: ApiModule): Builder

        fun build(): PuffinComponent

        fun config(config: ConfigModule): Builder

        @BindsInstance
        fun context(context: Context): Builder

        /**
         * Whichever PuffinModule instance the graph uses has already run its init block, so the
         * JSON adapters are registered before any of its providers is called.
         */
        fun puffin(puffinModule: PuffinModule): Builder

        fun user(userModule: UserModule): Builder
    }
}
