package com.fensanix.features.notifications.api.worker;

import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ExpiredTicketWorker.Factory on each get(); the factory takes the repository
 * provider itself, so each worker gets the repository when it is made.
 */
public final class ExpiredTicketWorker_Factory_Factory implements Factory<ExpiredTicketWorker.Factory> {
  private final Provider<PuffinWorkerRepository> preferencesProvider;

  public ExpiredTicketWorker_Factory_Factory(Provider<PuffinWorkerRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public ExpiredTicketWorker.Factory get() {
    return newInstance(preferencesProvider);
  }

  public static ExpiredTicketWorker_Factory_Factory create(Provider<PuffinWorkerRepository> preferencesProvider) {
    return new ExpiredTicketWorker_Factory_Factory(preferencesProvider);
  }

  public static ExpiredTicketWorker.Factory newInstance(Provider<PuffinWorkerRepository> preferences) {
    return new ExpiredTicketWorker.Factory(preferences);
  }
}
