/*
 * Dagger Factory for the view model's own Factory, not for the view model. get asks the repository
 * provider and passes the result to CardViewModel.Factory's constructor. The view model itself is
 * made later, when StateViewModelFactory uses that factory for the activity.
 */
package com.fensanix.features.cards.ui.viewmodel;

import com.fensanix.features.cards.api.CardsRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new CardViewModel.Factory on each get().
 */
public final class CardViewModel_Factory_Factory implements Factory<CardViewModel.Factory> {
  private final Provider<CardsRepository> repositoryProvider;

  public CardViewModel_Factory_Factory(Provider<CardsRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CardViewModel.Factory get() {
    return newInstance(repositoryProvider.get());
  }

  public static CardViewModel_Factory_Factory create(Provider<CardsRepository> repositoryProvider) {
    return new CardViewModel_Factory_Factory(repositoryProvider);
  }

  public static CardViewModel.Factory newInstance(CardsRepository repository) {
    return new CardViewModel.Factory(repository);
  }
}
