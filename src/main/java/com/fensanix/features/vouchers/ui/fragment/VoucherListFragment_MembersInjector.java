/*
 * Fills VoucherListFragment's VoucherHelper field. injectMembers takes a value from the provider
 * and hands it to the static setter. The setter assigns the field directly, so that field must be
 * visible from this package.
 */
package com.fensanix.features.vouchers.ui.fragment;

import com.fensanix.features.vouchers.api.helpers.VoucherHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VoucherListFragment from their providers.
 */
public final class VoucherListFragment_MembersInjector implements MembersInjector<VoucherListFragment> {
  private final Provider<VoucherHelper> voucherHelperProvider;

  public VoucherListFragment_MembersInjector(Provider<VoucherHelper> voucherHelperProvider) {
    this.voucherHelperProvider = voucherHelperProvider;
  }

  public static MembersInjector<VoucherListFragment> create(Provider<VoucherHelper> voucherHelperProvider) {
    return new VoucherListFragment_MembersInjector(voucherHelperProvider);
  }

  @Override
  public void injectMembers(VoucherListFragment instance) {
    // The provider is asked again on every injection, and whether that gives the same helper
    // depends on its binding.
    injectVoucherHelper(instance, voucherHelperProvider.get());
  }

  public static void injectVoucherHelper(VoucherListFragment instance, VoucherHelper voucherHelper) {
    instance.voucherHelper = voucherHelper;
  }
}
