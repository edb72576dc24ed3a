/*
 * Fills VoucherRedeemFragment's two injected fields, the tickets database source and the voucher
 * helper, from providers kept since construction. injectMembers asks each provider once per call
 * and assigns through static setters. Those setters write the fields directly, so both fields must
 * be visible from this package.
 */
package com.fensanix.features.vouchers.ui.fragment;

import com.fensanix.features.tickets.api.source.TicketsDatabaseSource;
import com.fensanix.features.vouchers.api.helpers.VoucherHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of VoucherRedeemFragment from their providers.
 */
public final class VoucherRedeemFragment_MembersInjector implements MembersInjector<VoucherRedeemFragment> {
  private final Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider;

  private final Provider<VoucherHelper> voucherHelperProvider;

  /**
   * The providers are only stored, not called, so nothing is created until injection.
   */
  public VoucherRedeemFragment_MembersInjector(Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider, Provider<VoucherHelper> voucherHelperProvider) {
    this.ticketsDatabaseSourceProvider = ticketsDatabaseSourceProvider;
    this.voucherHelperProvider = voucherHelperProvider;
  }

  public static MembersInjector<VoucherRedeemFragment> create(Provider<TicketsDatabaseSource> ticketsDatabaseSourceProvider, Provider<VoucherHelper> voucherHelperProvider) {
    return new VoucherRedeemFragment_MembersInjector(ticketsDatabaseSourceProvider, voucherHelperProvider);
  }

  @Override
  public void injectMembers(VoucherRedeemFragment instance) {
    // The tickets source is set before the helper. Either static setter can also be called on its
    // own with any instance.
    injectTicketsDatabaseSource(instance, ticketsDatabaseSourceProvider.get());
    injectVoucherHelper(instance, voucherHelperProvider.get());
  }

  public static void injectTicketsDatabaseSource(VoucherRedeemFragment instance, TicketsDatabaseSource ticketsDatabaseSource) {
    instance.ticketsDatabaseSource = ticketsDatabaseSource;
  }

  public static void injectVoucherHelper(VoucherRedeemFragment instance, VoucherHelper voucherHelper) {
    instance.voucherHelper = voucherHelper;
  }
}
