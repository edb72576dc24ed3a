/*
 * Dagger members injector for DisruptionDetailFragment that fills the fragment's statePresenter
 * and viewModelFactory fields. injectMembers resolves both providers on each call and assigns the
 * fields directly. They must therefore stay visible fields, and the fragment can use them only
 * after injection.
 */
package com.fensanix.features.disruptions.ui.fragment;

import com.fensanix.features.disruptions.ui.view.presenter.DisruptionDetailStatePresenter;
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionDetailViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects the disruption detail screen with its state presenter and view model factory.
 */
public final class DisruptionDetailFragment_MembersInjector implements MembersInjector<DisruptionDetailFragment> {
  private final Provider<DisruptionDetailStatePresenter> statePresenterProvider;

  /**
   * The factory is injected, not a view model, because DisruptionDetailViewModel.Factory.create
   * still needs the SavedStateHandle.
   */
  private final Provider<DisruptionDetailViewModel.Factory> viewModelFactoryProvider;

  public DisruptionDetailFragment_MembersInjector(Provider<DisruptionDetailStatePresenter> statePresenterProvider, Provider<DisruptionDetailViewModel.Factory> viewModelFactoryProvider) {
    this.statePresenterProvider = statePresenterProvider;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DisruptionDetailFragment> create(Provider<DisruptionDetailStatePresenter> statePresenterProvider, Provider<DisruptionDetailViewModel.Factory> viewModelFactoryProvider) {
    return new DisruptionDetailFragment_MembersInjector(statePresenterProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DisruptionDetailFragment instance) {
    injectStatePresenter(instance, statePresenterProvider.get());
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
  }

  /**
   * The static inject methods let code that already holds the dependencies fill a fragment without
   * this injector's providers.
   */
  public static void injectStatePresenter(DisruptionDetailFragment instance, DisruptionDetailStatePresenter statePresenter) {
    instance.statePresenter = statePresenter;
  }

  public static void injectViewModelFactory(DisruptionDetailFragment instance, DisruptionDetailViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
