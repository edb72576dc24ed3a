package com.bralelio.puffin.mobileticketingui.analytics

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.wallet.IsReadyToPayRequest
import com.google.android.gms.wallet.PaymentsClient

internal class ReadyToPayListener(
    private val client: PaymentsClient?,
    private val request: IsReadyToPayRequest,
    private val callback: (Boolean) -> Unit
) : OnCompleteListener<Boolean> {

    override fun onComplete(completedTask: Task<Boolean>) {
        // getResult rethrows a failed task's error as ApiException; such a failure, like a null
        // result, becomes false.
        val ready = try {
            completedTask.getResult(ApiException::class.java) ?: false
        } catch (e: ApiException) {
            false
        }
        callback(ready)
    }
}
