/*
 * Sets RedeemVoucherViewHolder's user repository and voucher helper. injectMembers fetches one
 * value from each stored provider and passes it to the matching static setter, which assigns the
 * field directly.
 */
package com.fensanix.features.tickets.ui.adapter.viewholders;

import com.fensanix.api.repository.UserRepository;
import com.fensanix.features.vouchers.api.helpers.VoucherHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of RedeemVoucherViewHolder from their providers.
 */
public final class RedeemVoucherViewHolder_MembersInjector implements MembersInjector<RedeemVoucherViewHolder> {
  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<VoucherHelper> voucherHelperProvider;

  public RedeemVoucherViewHolder_MembersInjector(Provider<UserRepository> userRepositoryProvider, Provider<VoucherHelper> voucherHelperProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.voucherHelperProvider = voucherHelperProvider;
  }

  public static MembersInjector<RedeemVoucherViewHolder> create(Provider<UserRepository> userRepositoryProvider, Provider<VoucherHelper> voucherHelperProvider) {
    return new RedeemVoucherViewHolder_MembersInjector(userRepositoryProvider, voucherHelperProvider);
  }

  @Override
  public void injectMembers(RedeemVoucherViewHolder instance) {
    // The user repository is set before the voucher helper. Each provider is asked once per
    // injection, so injecting two holders asks each provider twice.
    injectUserRepository(instance, userRepositoryProvider.get());
    injectVoucherHelper(instance, voucherHelperProvider.get());
  }

  /**
   * The static setters let a caller assign one field on its own, without building this injector or
   * its providers.
   */
  public static void injectUserRepository(RedeemVoucherViewHolder instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectVoucherHelper(RedeemVoucherViewHolder instance, VoucherHelper voucherHelper) {
    instance.voucherHelper = voucherHelper;
  }
}
