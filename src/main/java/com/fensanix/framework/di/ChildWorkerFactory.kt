/*
 * Builds one kind of ListenableWorker from the app context and WorkManager parameters.
 */
package com.fensanix.framework.di

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

interface ChildWorkerFactory {
    fun create(appContext: Context, params: WorkerParameters): ListenableWorker
}
