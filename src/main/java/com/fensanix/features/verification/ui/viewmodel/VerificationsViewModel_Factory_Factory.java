/*
 * Supplies VerificationsViewModel.Factory from a repository provider. get takes a repository and
 * builds the Factory through newInstance. create wraps a provider, and newInstance serves callers
 * that already hold a repository. Nothing is cached here, so whether screens share one Factory
 * depends on the scope given to this binding.
 */
package com.fensanix.features.verification.ui.viewmodel;

import com.fensanix.features.verification.api.repository.VerificationsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new VerificationsViewModel.Factory on each get().
 */
public final class VerificationsViewModel_Factory_Factory implements Factory<VerificationsViewModel.Factory> {
  private final Provider<VerificationsRepository> verificationRepositoryProvider;

  public VerificationsViewModel_Factory_Factory(Provider<VerificationsRepository> verificationRepositoryProvider) {
    this.verificationRepositoryProvider = verificationRepositoryProvider;
  }

  @Override
  public VerificationsViewModel.Factory get() {
    // A repository is fetched from the provider on each call too.
    return newInstance(verificationRepositoryProvider.get());
  }

  public static VerificationsViewModel_Factory_Factory create(Provider<VerificationsRepository> verificationRepositoryProvider) {
    return new VerificationsViewModel_Factory_Factory(verificationRepositoryProvider);
  }

  public static VerificationsViewModel.Factory newInstance(VerificationsRepository verificationRepository) {
    return new VerificationsViewModel.Factory(verificationRepository);
  }
}
