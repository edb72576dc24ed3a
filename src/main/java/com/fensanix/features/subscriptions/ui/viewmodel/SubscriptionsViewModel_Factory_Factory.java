/*
 * Supplies SubscriptionsViewModel.Factory objects to the dependency graph. get() pulls a
 * UserRepository and a SubscriptionsRepository from their providers and passes both to
 * newInstance, which calls the Factory constructor. create wraps two providers in this class, and
 * newInstance lets a caller that already holds both repositories build a Factory without
 * providers.
 */
package com.fensanix.features.subscriptions.ui.viewmodel;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.subscriptions.api.repository.SubscriptionsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new SubscriptionsViewModel.Factory on each get().
 */
public final class SubscriptionsViewModel_Factory_Factory implements Factory<SubscriptionsViewModel.Factory> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<SubscriptionsRepository> subscriptionsRepositoryProvider;

  public SubscriptionsViewModel_Factory_Factory(Provider<UserRepository> userRepositoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.subscriptionsRepositoryProvider = subscriptionsRepositoryProvider;
  }

  @Override
  public SubscriptionsViewModel.Factory get() {
    // Both providers are asked again on every call, so whether the repositories are shared depends
    // on how those providers are scoped.
    return newInstance(userRepositoryProvider.get(), subscriptionsRepositoryProvider.get());
  }

  public static SubscriptionsViewModel_Factory_Factory create(Provider<UserRepository> userRepositoryProvider, Provider<SubscriptionsRepository> subscriptionsRepositoryProvider) {
    return new SubscriptionsViewModel_Factory_Factory(userRepositoryProvider, subscriptionsRepositoryProvider);
  }

  public static SubscriptionsViewModel.Factory newInstance(UserRepository userRepository, SubscriptionsRepository subscriptionsRepository) {
    return new SubscriptionsViewModel.Factory(userRepository, subscriptionsRepository);
  }
}
