/*
 * Fills the feature's screens' injected fields by hand. Builder gathers three inputs, and build
 * refuses to run unless all of them are set. The constructor wraps each shared object in a lazily
 * built, cached provider, so no HTTP client, Retrofit or API service exists until something first
 * needs one. The three data providers draw the same service from that cache, while repositories
 * and location helpers are made anew on each inject call.
 */
package com.bralelio.whatson.di;

import com.bralelio.android.baseapi.network.NetworkConfig;
import com.bralelio.injection.AppConfig;
import com.bralelio.whatson.api.WhatsOnService;
import com.bralelio.whatson.api.provider.AttractionProvider;
import com.bralelio.whatson.api.provider.EventProvider;
import com.bralelio.whatson.api.provider.RewardProvider;
import com.bralelio.whatson.api.repository.AttractionRepository;
import com.bralelio.whatson.api.repository.EventRepository;
import com.bralelio.whatson.api.repository.RewardRepository;
import com.bralelio.whatson.controller.WhatsOnController;
import com.bralelio.whatson.helpers.LocationRetrievalHelper;
import com.bralelio.whatson.ui.RewardsActivity;
import com.bralelio.whatson.ui.TranslationViewActivity;
import com.bralelio.whatson.ui.WhatsOnActivity;
import com.bralelio.whatson.ui.attractions.AttractionAccessibilityListActivity;
import com.bralelio.whatson.ui.attractions.AttractionsFragment;
import com.bralelio.whatson.ui.fragments.EventsFragment;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * The WhatsOn component: one API service, one bus and one cached provider of each kind per
 * component; every injection gets new repositories over those providers.
 */
public final class WhatsOnComponentBuilder implements AppComponents.WhatsOnInjector {
    /**
     * Kept only for the app context that each LocationRetrievalHelper is built with; the bus and
     * the API service read their inputs through the retained Builder instead.
     */
    private final AppConfig appConfig;
    private final Provider<WhatsOnService> serviceProvider;
    private final Provider<Bus> busProvider;
    private final Provider<AttractionProvider> attractionProvider;
    private final Provider<EventProvider> eventProvider;
    private final Provider<RewardProvider> rewardProvider;

    private WhatsOnComponentBuilder(final Builder builder) {
        this.appConfig = builder.appConfig;
        // The lambda reads the Builder's fields at the first get, not now. The OkHttp builder from
        // networkConfig becomes the client, Retrofit is built around that client, and the API
        // service is created from that Retrofit. A null result throws a NullPointerException with
        // this message.
        this.serviceProvider = once(() -> Preconditions.checkNotNull(builder.appServices.createApiService(
                builder.appServices.buildRetrofit(
                        builder.appServices.buildHttpClient(builder.networkConfig.createOkHttpBuilder()),
                        builder.networkConfig.createRetrofitBuilder())),
                "Cannot return null from a non-@Nullable @Provides method"));
        // createBus runs once, so every screen injected by this component shares one Bus, and
        // events posted by one screen reach subscribers in another.
        this.busProvider = once(() -> Preconditions.checkNotNull(builder.appConfig.createBus(),
                "Cannot return null from a non-@Nullable @Provides method"));
        // Each data provider pulls the service from the cached serviceProvider, so all three share
        // the one API service instance.
        this.attractionProvider = once(() -> {
            AttractionProvider instance = new AttractionProvider();
            instance.service = serviceProvider.get();
            return instance;
        });
        this.eventProvider = once(() -> {
            EventProvider instance = new EventProvider();
            instance.service = serviceProvider.get();
            return instance;
        });
        this.rewardProvider = once(() -> {
            RewardProvider instance = new RewardProvider();
            instance.service = serviceProvider.get();
            return instance;
        });
    }

    /**
     * DoubleCheck caches the first value the wrapped provider returns and hands it back on every
     * later get, creating it at most once even across threads.
     */
    private static <T> Provider<T> once(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * A new repository is made on every call, but its provider field is the cached instance.
     * EventsFragment, for example, gets fresh event and attraction repositories that still talk
     * through the shared providers.
     */
    private AttractionRepository attractionRepository() {
        AttractionRepository instance = new AttractionRepository();
        instance.provider = attractionProvider.get();
        return instance;
    }

    private EventRepository eventRepository() {
        EventRepository instance = new EventRepository();
        instance.provider = eventProvider.get();
        return instance;
    }

    private RewardRepository rewardRepository() {
        RewardRepository instance = new RewardRepository();
        instance.provider = rewardProvider.get();
        return instance;
    }

    /**
     * Not cached, so each injected screen owns its own helper and its own listener registration; a
     * null app context throws.
     */
    private LocationRetrievalHelper locationRetrievalHelper() {
        return new LocationRetrievalHelper(Preconditions.checkNotNull(appConfig.getAppContext(),
                "Cannot return null from a non-@Nullable @Provides method"));
    }

    @Override
    public void inject(WhatsOnController v) {
        v.attractionsHelper = attractionRepository();
    }

    @Override
    public void inject(RewardsActivity v) {
        v.ottoBus = busProvider.get();
        v.locationRetrievalHelper = locationRetrievalHelper();
        v.offersHelper = rewardRepository();
    }

    @Override
    public void inject(TranslationViewActivity v) {
        v.attractionsHelper = attractionRepository();
    }

    @Override
    public void inject(WhatsOnActivity v) {
        v.ottoBus = busProvider.get();
        v.locationRetrievalHelper = locationRetrievalHelper();
    }

    @Override
    public void inject(AttractionAccessibilityListActivity v) {
        v.attractionsHelper = attractionRepository();
    }

    @Override
    public void inject(AttractionsFragment v) {
        v.ottoBus = busProvider.get();
        v.attractionsHelper = attractionRepository();
    }

    @Override
    public void inject(EventsFragment v) {
        v.ottoBus = busProvider.get();
        v.eventsHelper = eventRepository();
        v.attractionsHelper = attractionRepository();
    }

    public static final class Builder {
        private AppServices appServices;
        private NetworkConfig networkConfig;
        private AppConfig appConfig;

        private Builder() {
        }

        /**
         * Each setter rejects null at once with a NullPointerException, so build's check only
         * catches setters that were never called.
         */
        public Builder appServices(AppServices appServices) {
            this.appServices = Preconditions.checkNotNull(appServices);
            return this;
        }

        public Builder networkConfig(NetworkConfig networkConfig) {
            this.networkConfig = Preconditions.checkNotNull(networkConfig);
            return this;
        }

        public Builder appConfig(AppConfig appConfig) {
            this.appConfig = Preconditions.checkNotNull(appConfig);
            return this;
        }

        public AppComponents.WhatsOnInjector build() {
            if (appServices == null || networkConfig == null || appConfig == null) {
                throw new IllegalStateException("appServices, networkConfig and appConfig must be set");
            }
            return new WhatsOnComponentBuilder(this);
        }
    }
}
