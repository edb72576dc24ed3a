/*
 * Lets WorkManager create workers through Dagger by looking up the requested class name in an
 * injected map from worker class to a ChildWorkerFactory provider.
 */
package com.fensanix.framework.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider

class DaggerWorkerFactory @Inject constructor(
    private val workerFactories: Map<Class<out ListenableWorker>,
            @JvmSuppressWildcards Provider<ChildWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        // Takes the first entry whose key is the named class or a subclass of it; with no match it
        // throws.
        val factory = workerFactories.entries.find {
            Class.forName(workerClassName).isAssignableFrom(it.key)
        }?.value ?: throw IllegalArgumentException("Unknown worker class name : $workerClassName")

        return factory.get().create(appContext, workerParameters)
    }
}
