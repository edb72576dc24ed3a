/*
 * Injects two fields of a VerificationListFragment: its VerificationsAdapter and its
 * VerificationsViewModel.Factory. create stores one provider per field. injectMembers resolves the
 * adapter first and then the factory, writing each through a static setter that assigns the
 * fragment field directly. Because the setters are public and static, a single field can be set
 * without the providers.
 */
package com.fensanix.features.verification.ui.fragment;

import com.fensanix.features.verification.ui.adapter.VerificationsAdapter;
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class VerificationListFragment_MembersInjector implements MembersInjector<VerificationListFragment> {
  private final Provider<VerificationsAdapter> adapterProvider;

  private final Provider<VerificationsViewModel.Factory> viewModelFactoryProvider;

  public VerificationListFragment_MembersInjector(Provider<VerificationsAdapter> adapterProvider,
      Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    this.adapterProvider = adapterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VerificationListFragment> create(
      Provider<VerificationsAdapter> adapterProvider,
      Provider<VerificationsViewModel.Factory> viewModelFactoryProvider) {
    return new VerificationListFragment_MembersInjector(adapterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VerificationListFragment instance) {
    // The calls run in sequence, so if the adapter provider throws, the view-model factory field
    // is not assigned.
    injectAdapter(instance, adapterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  public static void injectAdapter(VerificationListFragment instance,
      VerificationsAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectViewModelFactory(VerificationListFragment instance,
      VerificationsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
