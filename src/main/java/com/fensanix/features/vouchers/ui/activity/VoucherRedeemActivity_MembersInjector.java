/*
 * Fills VoucherRedeemActivity's userRepository field. create wraps a provider in an injector, and
 * injectMembers takes one repository from it. injectUserRepository assigns the field directly, so
 * the field must be reachable from this package.
 */
package com.fensanix.features.vouchers.ui.activity;

import com.fensanix.api.repository.UserRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VoucherRedeemActivity from their providers.
 */
public final class VoucherRedeemActivity_MembersInjector implements MembersInjector<VoucherRedeemActivity> {
  private final Provider<UserRepository> userRepositoryProvider;

  public VoucherRedeemActivity_MembersInjector(Provider<UserRepository> userRepositoryProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
  }

  public static MembersInjector<VoucherRedeemActivity> create(Provider<UserRepository> userRepositoryProvider) {
    return new VoucherRedeemActivity_MembersInjector(userRepositoryProvider);
  }

  @Override
  public void injectMembers(VoucherRedeemActivity instance) {
    // A value is fetched on each call; whether it is shared depends on how UserRepository is
    // bound.
    injectUserRepository(instance, userRepositoryProvider.get());
  }

  public static void injectUserRepository(VoucherRedeemActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}
