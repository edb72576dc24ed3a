/*
 * A WorkManager coroutine job that refreshes tickets through PuffinWorkerRepository, and fails at
 * once when no user is logged in. After a successful refresh it asks the first TicketsUiModule
 * found to schedule its heartbeat and expired-ticket work. After an error it returns failure with
 * the error and code. On a 401 it first updates widgets and tears down every UI module. Factory
 * builds each worker with a repository taken from a Provider.
 */
package com.fensanix.features.tickets.api.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.fensanix.api.ApiResponse
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.framework.di.ChildWorkerFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.puffin.api.repository.PuffinWorkerRepository
import com.fensanix.puffin.ui.widget.PuffinWidgetUtils
import javax.inject.Inject
import javax.inject.Provider

class TicketRefreshWorker(
    appContext: Context,
    params: WorkerParameters,
    private val workerRepository: PuffinWorkerRepository
) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {

        if (!this.workerRepository.isLoggedIn)
            // Returns before any network call, and failure rather than retry keeps WorkManager
            // from retrying this run.
            return Result.failure()

        return when (val response = this.workerRepository.refreshTickets()) {
            is ApiResponse.Success -> {

                // With no TicketsUiModule registered, module is null, nothing is scheduled, and
                // the result is still success.
                val module = applicationContext.frameworkComponent().uiModules()
                    .filterIsInstance<TicketsUiModule>()
                    .firstOrNull()

                module?.scheduleHeartbeatWorker()
                module?.scheduleExpiredTicketWorker()


                Result.success()
            }
            is ApiResponse.Error -> {

                if (response.code == 401) {
                    // On HTTP 401, widgets are refreshed and all UI modules are torn down, not
                    // only the tickets module.
                    PuffinWidgetUtils.updateWidgets(applicationContext)

                    applicationContext.frameworkComponent().uiModules().forEach {
                        it.tearDown()
                    }

                }

                // The output data carries the error under "error" and the status under "code".
                Result.failure(
                    workDataOf(
                        "error" to response.error,
                        "code" to response.code
                    )
                )
            }
        }
    }

    class Factory @Inject constructor(
        private val workerRepository: Provider<PuffinWorkerRepository>
    ) : ChildWorkerFactory {
        override fun create(appContext: Context, params: WorkerParameters): ListenableWorker {
            // Calling get for each worker resolves the repository when the worker is created, not
            // when the factory is built.
            return TicketRefreshWorker(appContext, params, workerRepository.get())
        }
    }
}
