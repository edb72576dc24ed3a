/*
 * Fills five injectable fields of an AttractionsListFragment: its view model factory, its location
 * lookup, two presenters and its list adapter. create or the constructor stores one provider per
 * field. injectMembers later pulls a value from each provider and hands it to the matching static
 * inject method, which assigns the fragment field directly. Because the fields are written from
 * this class, they must stay visible within the package.
 */
package com.fensanix.features.attractions.ui.fragment;

import com.fensanix.features.attractions.ui.view.presenter.AttractionsCategoriesFilterPresenter;
import com.fensanix.features.attractions.ui.view.presenter.AttractionsListUiPresenter;
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel;
import com.fensanix.features.common.adapter.WhatsOnAdapter;
import com.fensanix.mapping.api.repository.LocationRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AttractionsListFragment_MembersInjector implements MembersInjector<AttractionsListFragment> {
  private final Provider<EventsViewModel.Factory> viewModelFactoryProvider;

  private final Provider<LocationRepository> locationRepositoryProvider;

  private final Provider<AttractionsListUiPresenter> uiPresenterProvider;

  private final Provider<AttractionsCategoriesFilterPresenter> categoriesPresenterProvider;

  private final Provider<WhatsOnAdapter> adapterProvider;

  public AttractionsListFragment_MembersInjector(
      Provider<EventsViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AttractionsListUiPresenter> uiPresenterProvider,
      Provider<AttractionsCategoriesFilterPresenter> categoriesPresenterProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
    this.locationRepositoryProvider = locationRepositoryProvider;
    this.uiPresenterProvider = uiPresenterProvider;
    this.categoriesPresenterProvider = categoriesPresenterProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Does the same as the constructor but returns the MembersInjector interface, so callers depend
   * only on that contract.
   */
  public static MembersInjector<AttractionsListFragment> create(
      Provider<EventsViewModel.Factory> viewModelFactoryProvider,
      Provider<LocationRepository> locationRepositoryProvider,
      Provider<AttractionsListUiPresenter> uiPresenterProvider,
      Provider<AttractionsCategoriesFilterPresenter> categoriesPresenterProvider,
      Provider<WhatsOnAdapter> adapterProvider) {
    return new AttractionsListFragment_MembersInjector(viewModelFactoryProvider, locationRepositoryProvider, uiPresenterProvider, categoriesPresenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(AttractionsListFragment instance) {
    // Fields are set in a fixed order, view model factory first and adapter last, and each
    // provider is read just before its own assignment. If a provider throws, the fields after it
    // stay unset. Calling injectMembers again on the same fragment replaces every field with
    // whatever the providers return at that moment.
    injectViewModelFactory(instance, viewModelFactoryProvider.get());
    injectLocationRepository(instance, locationRepositoryProvider.get());
    injectUiPresenter(instance, uiPresenterProvider.get());
    injectCategoriesPresenter(instance, categoriesPresenterProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Each static inject method writes one field with no check. A caller can therefore set a single
   * dependency by hand without building providers, and a null argument is stored as null.
   */
  public static void injectViewModelFactory(AttractionsListFragment instance,
      EventsViewModel.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLocationRepository(AttractionsListFragment instance,
      LocationRepository locationRepository) {
    instance.locationRepository = locationRepository;
  }

  public static void injectUiPresenter(AttractionsListFragment instance,
      AttractionsListUiPresenter uiPresenter) {
    instance.uiPresenter = uiPresenter;
  }

  public static void injectCategoriesPresenter(AttractionsListFragment instance,
      AttractionsCategoriesFilterPresenter categoriesPresenter) {
    instance.categoriesPresenter = categoriesPresenter;
  }

  public static void injectAdapter(AttractionsListFragment instance, WhatsOnAdapter adapter) {
    instance.adapter = adapter;
  }
}
