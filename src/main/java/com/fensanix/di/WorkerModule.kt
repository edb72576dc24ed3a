/*
 * Dagger module that adds each worker's Factory to a map of ChildWorkerFactory, keyed by worker
 * class through @WorkerKey. @Binds adds no wrapper, so the map value is the Factory itself. A new
 * worker needs its own entry with a unique key, because duplicate map keys fail the component
 * build.
 */
package com.fensanix.di

import com.fensanix.features.notifications.api.worker.ExpiredTicketWorker
import com.fensanix.features.notifications.api.worker.HeartbeatWorker
import com.fensanix.features.tickets.api.worker.TicketRefreshWorker
import com.fensanix.framework.di.ChildWorkerFactory
import com.fensanix.framework.di.WorkerKey
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

/**
 * [Module] of the workers WorkManager creates through DaggerWorkerFactory, each by its factory.
 */
@Module
internal interface WorkerModule {
    /**
     * Maps the HeartbeatWorker class to its Factory.
     */
    @Binds
    @IntoMap
    @WorkerKey(HeartbeatWorker::class)
    fun bindHeartbeatWorker(factory: HeartbeatWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(ExpiredTicketWorker::class)
    fun bindExpiredTicketWorker(factory: ExpiredTicketWorker.Factory): ChildWorkerFactory

    @Binds
    @IntoMap
    @WorkerKey(TicketRefreshWorker::class)
    fun bindTicketRefreshWorker(factory: TicketRefreshWorker.Factory): ChildWorkerFactory
}
