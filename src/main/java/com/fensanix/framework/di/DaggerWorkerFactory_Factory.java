/*
 * Supplies DaggerWorkerFactory instances to the Dagger graph. get() reads the current map from
 * workerFactoriesProvider and passes it to newInstance, which calls the constructor. The map keys
 * ListenableWorker subclasses to providers of ChildWorkerFactory.
 */
package com.fensanix.framework.di;

import androidx.work.ListenableWorker;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class DaggerWorkerFactory_Factory implements Factory<DaggerWorkerFactory> {
    private final Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider;

    public DaggerWorkerFactory_Factory(
            Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
        this.workerFactoriesProvider = workerFactoriesProvider;
    }

    @Override
    public DaggerWorkerFactory get() {
        // The map is resolved again on every call, so each get() builds a new DaggerWorkerFactory
        // and this factory caches nothing.
        return newInstance(workerFactoriesProvider.get());
    }

    public static DaggerWorkerFactory_Factory create(
            Provider<Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>>> workerFactoriesProvider) {
        return new DaggerWorkerFactory_Factory(workerFactoriesProvider);
    }

    public static DaggerWorkerFactory newInstance(
            Map<Class<? extends ListenableWorker>, Provider<ChildWorkerFactory>> workerFactories) {
        return new DaggerWorkerFactory(workerFactories);
    }
}
