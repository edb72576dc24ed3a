/*
 * Gives PaymentSuccessActivity the CheckoutViewModel factory, the same factory type the checkout
 * screen receives, by reading the provider when injectMembers runs and writing the activity's
 * field directly.
 */
package com.fensanix.features.checkout.ui.activity;

import com.fensanix.features.checkout.ui.viewmodel.CheckoutViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of PaymentSuccessActivity from their providers.
 */
public final class PaymentSuccessActivity_MembersInjector implements MembersInjector<PaymentSuccessActivity> {
  private final Provider<CheckoutViewModel.Factory> viewModelFactoryProvider;

  public PaymentSuccessActivity_MembersInjector(Provider<CheckoutViewModel.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<PaymentSuccessActivity> create(Provider<CheckoutViewModel.Factory> viewModelFactoryProvider) {
    return new PaymentSuccessActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(PaymentSuccessActivity instance) {
    // The provider is asked anew on each call, so injecting the same activity twice can replace
    // the factory with a different object when the binding is unscoped.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectViewModelFactory(PaymentSuccessActivity instance, CheckoutViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
