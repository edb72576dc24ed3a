/*
 * Supplies TicketRefreshWorker.Factory to the dependency graph. Unlike get() in the other
 * factories, it never calls workerRepositoryProvider.get(): the Provider object itself is passed
 * through newInstance to the Factory constructor unchanged. create simply wraps a provider in this
 * class.
 */
package com.fensanix.features.tickets.api.worker;

import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new TicketRefreshWorker.Factory on each get(); the factory takes the repository
 * provider itself, so each worker gets the repository when it is made.
 */
public final class TicketRefreshWorker_Factory_Factory implements Factory<TicketRefreshWorker.Factory> {
  private final Provider<PuffinWorkerRepository> workerRepositoryProvider;

  public TicketRefreshWorker_Factory_Factory(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public TicketRefreshWorker.Factory get() {
    // Because the provider is passed rather than its value, building the Factory does not itself
    // build a PuffinWorkerRepository.
    return newInstance(workerRepositoryProvider);
  }

  public static TicketRefreshWorker_Factory_Factory create(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    return new TicketRefreshWorker_Factory_Factory(workerRepositoryProvider);
  }

  public static TicketRefreshWorker.Factory newInstance(Provider<PuffinWorkerRepository> workerRepository) {
    return new TicketRefreshWorker.Factory(workerRepository);
  }
}
