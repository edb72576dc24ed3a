package com.fensanix.features.notifications.api.worker;

import com.fensanix.puffin.api.repository.PuffinWorkerRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds a new HeartbeatWorker.Factory on each get(); the factory takes the repository
 * provider itself, so each worker gets the repository when it is made.
 */
public final class HeartbeatWorker_Factory_Factory implements Factory<HeartbeatWorker.Factory> {
  private final Provider<PuffinWorkerRepository> preferencesProvider;

  public HeartbeatWorker_Factory_Factory(Provider<PuffinWorkerRepository> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HeartbeatWorker.Factory get() {
    return newInstance(preferencesProvider);
  }

  public static HeartbeatWorker_Factory_Factory create(Provider<PuffinWorkerRepository> preferencesProvider) {
    return new HeartbeatWorker_Factory_Factory(preferencesProvider);
  }

  public static HeartbeatWorker.Factory newInstance(Provider<PuffinWorkerRepository> preferences) {
    return new HeartbeatWorker.Factory(preferences);
  }
}
