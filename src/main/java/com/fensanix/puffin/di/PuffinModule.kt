/*
 * Supplies the Puffin app's Dagger bindings: feature UI modules and a tickets data source built
 * from the Context, one API service per ticketing area, a Stripe repository, and config maps
 * re-exposed under @Named("Puffin"). Each API service and the Stripe repository choose between a
 * mock and the real implementation by reading MockApiImpl.enabled when they are first provided.
 * Creating the module registers barcode and card adapters in the process-wide JsonConverter, so
 * that registration comes before any binding here is used. Framework, config, user and mapping
 * bindings come from the included modules.
 */
package com.fensanix.puffin.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.cards.CardsApiService
import com.fensanix.api.features.ticketing.checkout.PaymentsApiService
import com.fensanix.api.features.ticketing.contactless.ContactlessApiService
import com.fensanix.api.features.ticketing.coverage.CoverageApiService
import com.fensanix.api.features.ticketing.subscriptions.SubscriptionsApiService
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.features.ticketing.tickets.TopupsApiService
import com.fensanix.api.features.ticketing.verifications.VerificationApiService
import com.fensanix.api.features.ticketing.vouchers.VoucherApiService
import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.api.repository.StripeRepository
import com.fensanix.standin.payments.StandInStripeRepository
import com.fensanix.api.repository.UserRepository
import com.fensanix.api.serialiser.JsonConverter
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.api.ConfigRepository
import com.fensanix.config.api.ConfigSettingsKey
import com.fensanix.config.api.ConfigTokenKey
import com.fensanix.config.di.configComponent
import com.fensanix.config.di.Config
import com.fensanix.config.di.ConfigModule
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.cards.di.CardsUiModule
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.features.coverage.di.CoverageUiModule
import com.fensanix.features.permits.di.PermitsUiModule
import com.fensanix.features.subscriptions.di.SubscriptionsUiModule
import com.fensanix.features.tickets.api.preferences.NotificationPreferences
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.mapping.di.MappingModule
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import com.fensanix.puffin.util.serialisers.BarcodeJsonConverter
import com.fensanix.puffin.util.serialisers.CardJsonConverter
import com.fensanix.user.di.UserModule
import com.fensanix.features.notifications.di.NotificationsUiModule
import com.fensanix.features.notifications.di.provider.NotificationPreferencesProvider
import data.mock.api.MockCardsApi
import data.mock.api.MockContactlessApi
import data.mock.api.MockCoverageApi
import data.mock.api.MockPaymentsApi
import data.mock.api.MockSubscriptionsApi
import data.mock.api.MockTicketsApi
import data.mock.api.MockTopupsApi
import data.mock.api.MockVerificationApi
import data.mock.api.MockVoucherApi
import data.mock.impl.MockApiImpl
import dagger.Module
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * FrameworkModule and MappingModule reach the graph only through this include list, not through
 * PuffinComponent's module list or its builder.
 */
@Module(
    includes = [
        FrameworkModule::class,
        ConfigModule::class,
        UserModule::class,
        MappingModule::class
    ]
)
class PuffinModule {

    /**
     * The block runs once per PuffinModule instance, so a second instance repeats it. On a repeat,
     * add is called again on polymorphicAdapters with the same BarcodeJsonConverter.adapters,
     * while the type adapter entry is overwritten under its same key.
     */
    init {
        // Register the barcode and card serialisers with the shared JSON converter
        JsonConverter.polymorphicAdapters.add(BarcodeJsonConverter.adapters)
        // adapters is a pair: first is the key in typeAdapters and second is the adapter stored
        // under that key.
        val adapters = CardJsonConverter.adapters
        JsonConverter.typeAdapters[adapters.first] = adapters.second
    }

    /**
     * The binding is unscoped, so every request calls configSettings() again instead of reusing
     * the first result.
     */
    @Provides
    @Named("Puffin")
    fun providesSettings(configRepository: ConfigRepository): Map<ConfigModuleKey, Map<ConfigSettingsKey, Any>> {
        return configRepository.configSettings()
    }

    @Singleton
    @Provides
    fun providesHeartbeatPreferences(context: Context) = HeartbeatPreferences(context)

    @Singleton
    @Provides
    fun providesCardsUiModule(context: Context): CardsUiModule {
        return CardsUiModule(context)
    }

    @Singleton
    @Provides
    fun providesCheckoutUiModule(context: Context): CheckoutUiModule {
        return CheckoutUiModule(context)
    }

    @Singleton
    @Provides
    fun providesCoverageUiModule(context: Context): CoverageUiModule {
        return CoverageUiModule(context)
    }

    @Singleton
    @Provides
    fun providesPermitsUiModule(context: Context): PermitsUiModule {
        return PermitsUiModule(context)
    }

    /**
     * Takes the tickets package's NotificationPreferences. providesNotificationsUiModule takes the
     * notifications package's type of the same simple name, so the graph must bind both types.
     */
    @Singleton
    @Provides
    fun providesTicketsUiModule(
        context: Context,
        workerRepository: PuffinWorkerRepository,
        notificationPreferences: NotificationPreferences
    ): TicketsUiModule {
        return TicketsUiModule(context, workerRepository, notificationPreferences)
    }

    /**
     * The ticket workers send their notifications through this module.
     */
    @Singleton
    @Provides
    fun providesNotificationsUiModule(
        context: Context,
        workerRepository: PuffinWorkerRepository,
        notificationPreferences: com.fensanix.features.notifications.api.preferences.NotificationPreferences,
        preferencesProvider: NotificationPreferencesProvider
    ): NotificationsUiModule =
        NotificationsUiModule(context, workerRepository, notificationPreferences, preferencesProvider)

    @Singleton
    @Provides
    fun providesVerificationUiModule(context: Context): VerificationUiModule {
        return VerificationUiModule(context)
    }

    @Singleton
    @Provides
    fun providesVouchersUiModule(
        context: Context,
        userRepository: UserRepository
    ): VouchersUiModule {
        return VouchersUiModule(context, userRepository)
    }

    @Singleton
    @Provides
    fun providesSubscriptionsUiModule(
        context: Context,
        userRepository: UserRepository
    ): SubscriptionsUiModule {
        return SubscriptionsUiModule(context)
    }

    @Singleton
    @Provides
    fun providesTicketsDataSource(context: Context): TicketsDatabaseSource =
        TicketsDatabaseSource.getInstance(context.filesDir.path)

    @Singleton
    @Provides
    fun providesStripeRepository(@AppContext context: Context): StripeRepository {
        // The publishable key is the config's stripe token; the offline backend pays through the
        // payment service's stand-in.
        PuffinConstants.stripe = configComponent(context).tokens()[ConfigTokenKey.stripe].orEmpty()
        // MockApiImpl.enabled is read here only once, so a repository already handed out keeps its
        // implementation even if the flag changes later.
        return if (MockApiImpl.enabled) StandInStripeRepository(context) else StripeRepository(context)
    }

    @HalApi
    @Singleton
    @Provides
    fun providesPaymentsApiService(@HalApi retrofit: Retrofit): PaymentsApiService =
        if (MockApiImpl.enabled) MockPaymentsApi() else retrofit.create(PaymentsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesCoverageApiService(@HalApi retrofit: Retrofit): CoverageApiService =
        if (MockApiImpl.enabled) MockCoverageApi() else retrofit.create(CoverageApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesTopupsApiService(@HalApi retrofit: Retrofit): TopupsApiService =
        if (MockApiImpl.enabled) MockTopupsApi() else retrofit.create(TopupsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesVerificationApiService(@HalApi retrofit: Retrofit): VerificationApiService =
        if (MockApiImpl.enabled) MockVerificationApi() else retrofit.create(VerificationApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesVoucherApiService(@HalApi retrofit: Retrofit): VoucherApiService =
        if (MockApiImpl.enabled) MockVoucherApi() else retrofit.create(VoucherApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesTicketsApiService(@HalApi retrofit: Retrofit): TicketsApiService =
        if (MockApiImpl.enabled) MockTicketsApi() else retrofit.create(TicketsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesCardsApiService(@HalApi retrofit: Retrofit): CardsApiService =
        if (MockApiImpl.enabled) MockCardsApi() else retrofit.create(CardsApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesContactlessApiService(@HalApi retrofit: Retrofit): ContactlessApiService =
        if (MockApiImpl.enabled) MockContactlessApi() else retrofit.create(ContactlessApiService::class.java)

    @HalApi
    @Singleton
    @Provides
    fun providesSubscriptionsApiService(@HalApi retrofit: Retrofit): SubscriptionsApiService =
        if (MockApiImpl.enabled) MockSubscriptionsApi() else retrofit.create(SubscriptionsApiService::class.java)

    /**
     * The binding's key comes from the inferred return type PicassoDelegate, which matches
     * PuffinComponent.picassoDelegate().
     */
    @Singleton
    @Provides
    fun providesPicassoDelegate(context: Context) =
        PicassoDelegate(context)

    @Provides
    @Named("Puffin")
    fun providesApis(@Config apis: Map<ConfigApiKey, String>) = apis

    @Provides
    @Named("Puffin")
    fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>) = features

    @Provides
    @Named("Puffin")
    fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>) = modules

    @Provides
    @Named("Puffin")
    fun providesTokens(@Config tokens: Map<ConfigTokenKey, String>) = tokens
}
