/*
 * Dagger factory for HeartbeatWorker.Factory, shaped like the expired ticket one. The constructor
 * and create only store the repository provider. get hands that provider to newInstance, which
 * wraps it in a HeartbeatWorker.Factory without calling it, so building the factory never touches
 * the repository itself.
 */
package com.fensanix.features.notifications.api.worker;

import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HeartbeatWorker.Factory on each get(); the factory takes the repository
 * provider itself, so each worker gets the repository when it is made.
 */
public final class HeartbeatWorker_Factory_Factory implements Factory<HeartbeatWorker.Factory> {
  private final Provider<PuffinWorkerRepository> workerRepositoryProvider;

  public HeartbeatWorker_Factory_Factory(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    this.workerRepositoryProvider = workerRepositoryProvider;
  }

  @Override
  public HeartbeatWorker.Factory get() {
    return newInstance(workerRepositoryProvider);
  }

  public static HeartbeatWorker_Factory_Factory create(Provider<PuffinWorkerRepository> workerRepositoryProvider) {
    return new HeartbeatWorker_Factory_Factory(workerRepositoryProvider);
  }

  public static HeartbeatWorker.Factory newInstance(Provider<PuffinWorkerRepository> workerRepository) {
    return new HeartbeatWorker.Factory(workerRepository);
  }
}
