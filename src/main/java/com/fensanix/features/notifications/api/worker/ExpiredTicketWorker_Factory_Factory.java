/*
 * Dagger factory for ExpiredTicketWorker.Factory that holds on to the repository provider and
 * passes it through unresolved. get delegates to the static newInstance, which other code can call
 * with any provider, and create only wraps a provider in this class. The provider is never called
 * here, so building the factory does not touch the repository.
 */
package com.fensanix.features.notifications.api.worker;

import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new ExpiredTicketWorker.Factory on each get(); the factory takes the repository
 * provider itself, so each worker gets the repository when it is made.
 */
public final class ExpiredTicketWorker_Factory_Factory implements Factory<ExpiredTicketWorker.Factory> {
  private final Provider<PuffinWorkerRepository> workerRepositoryProvider;

  public ExpiredTicketWorker_Factory_Factory(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public ExpiredTicketWorker.Factory get() {
    return newInstance(workerRepositoryProvider);
  }

  public static ExpiredTicketWorker_Factory_Factory create(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    return new ExpiredTicketWorker_Factory_Factory(workerRepositoryProvider);
  }

  public static ExpiredTicketWorker.Factory newInstance(Provider<PuffinWorkerRepository> workerRepository) {
    return new ExpiredTicketWorker.Factory(workerRepository);
  }
}
