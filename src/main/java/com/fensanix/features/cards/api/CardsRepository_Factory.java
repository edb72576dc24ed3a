/*
 * Dagger Factory for CardsRepository. It holds one Provider per constructor argument, and get
 * pulls a value from each and passes them on in the order api, prefs, config, stripeRepository.
 * create wraps the four providers, and newInstance builds a repository from values already at
 * hand. Whether a provider hands out the same object each time depends on that binding, not on
 * this class.
 */
package com.fensanix.features.cards.api;

import android.content.SharedPreferences;

import com.fensanix.api.features.ticketing.cards.CardsApiService;
import com.fensanix.api.repository.StripeRepository;
import com.fensanix.config.api.ConfigFeatureKey;
import java.util.Map;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CardsRepository on each get().
 */
public final class CardsRepository_Factory implements Factory<CardsRepository> {
  private final Provider<CardsApiService> apiProvider;

  private final Provider<SharedPreferences> prefsProvider;

  /**
   * Feature flags keyed by ConfigFeatureKey, passed to the repository as they are.
   */
  private final Provider<Map<ConfigFeatureKey, Boolean>> configProvider;

  private final Provider<StripeRepository> stripeRepositoryProvider;

  public CardsRepository_Factory(Provider<CardsApiService> apiProvider, Provider<SharedPreferences> prefsProvider, Provider<Map<ConfigFeatureKey, Boolean>> configProvider, Provider<StripeRepository> stripeRepositoryProvider) {
    this.apiProvider = apiProvider;
    this.prefsProvider = prefsProvider;
    this.configProvider = configProvider;
    this.stripeRepositoryProvider = stripeRepositoryProvider;
  }

  @Override
  public CardsRepository get() {
    // The providers are asked in argument order on every call; an exception from one escapes get
    // and no repository is made.
    return newInstance(apiProvider.get(), prefsProvider.get(), configProvider.get(), stripeRepositoryProvider.get());
  }

  /**
   * Static entry that wraps the providers without asking them for values yet.
   */
  public static CardsRepository_Factory create(Provider<CardsApiService> apiProvider, Provider<SharedPreferences> prefsProvider, Provider<Map<ConfigFeatureKey, Boolean>> configProvider, Provider<StripeRepository> stripeRepositoryProvider) {
    return new CardsRepository_Factory(apiProvider, prefsProvider, configProvider, stripeRepositoryProvider);
  }

  /**
   * Calls the constructor directly, with no providers involved.
   */
  public static CardsRepository newInstance(CardsApiService api, SharedPreferences prefs, Map<ConfigFeatureKey, Boolean> config, StripeRepository stripeRepository) {
    return new CardsRepository(api, prefs, config, stripeRepository);
  }
}
