/*
 * Turns ApiResponse results into UI effects. handleResponse passes each outcome to caller-supplied
 * callbacks on the main dispatcher and returns the same response. getHumanString maps an error, or
 * null, to a localized message. The showSnackbar overloads all end in the View-and-Pair version,
 * which queues an error-styled snackbar. BaseActivity overloads use the activity's snackbar view,
 * and overloads taking a bare listener label the action with the retry string.
 */
package com.fensanix.framework.util

import android.view.View
import com.fensanix.api.ApiResponse
import com.fensanix.framework.R
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.locales.str
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.withContext

@Deprecated(
    message = "Helper api handling is deprecated"
)
suspend fun <T> ApiResponse<T>.handleResponse(
    retrieved: ((T) -> Unit) = {},
    retrieveError: ((String?, retrieveCode: Int) -> Unit)? = null,
    networkError: (() -> Unit)? = null,
    error: ((ApiResponse.Error) -> Unit)? = null
): ApiResponse<T> {
    // The error callback runs before the when below, for every Error subtype, so a client or
    // server error reaches both error and retrieveError, and a network error reaches both error
    // and networkError.
    if (this is ApiResponse.Error && error != null) {
        val e: ApiResponse.Error = this
        withContext(DispatcherDelegate.main) {
            error(e)
        }
    }

    // Only ClientError and ServerError pass their text and code on, and any other response type
    // falls to else, which reports (null, -1).
    when (this) {
        is ApiResponse.Success -> {
            val data = data
            withContext(DispatcherDelegate.main) {
                retrieved(data)
            }
        }
        is ApiResponse.ClientError, is ApiResponse.ServerError -> {
            withContext(DispatcherDelegate.main) {
                val e = this@handleResponse as ApiResponse.Error
                retrieveError?.invoke(e.error, e.code)
            }
        }
        is ApiResponse.NetworkError -> {
            withContext(DispatcherDelegate.main) {
                networkError?.invoke()
            }
        }
        else -> {
            withContext(DispatcherDelegate.main) {
                retrieveError?.invoke(null, -1)
            }
        }
    }

    // The receiver is returned unchanged so the call can be chained.
    return this
}

/**
 * A null receiver yields null instead of a Success.
 */
fun <T> T?.asSuccess() = this?.let {
    ApiResponse.Success(this)
}

/**
 * Timeout and network errors get fixed messages. Any other error uses its own text, and the
 * generic server message is used when that text or the receiver is null.
 */
fun ApiResponse.Error?.getHumanString(): String {
    return when {
        this is ApiResponse.TimeoutError -> str(R.string.generic_timeout_error)
        this is ApiResponse.NetworkError -> str(R.string.generic_network_error)
        else -> this?.error ?: str(R.string.Error_Generic_Server_Error)
    }
}

fun ApiResponse.Error?.showSnackbar(
    snackbar: View,
    action: Pair<String, (View) -> Unit>? = null
) {
    val msg = getHumanString()
    // With an action the snackbar stays until dismissed; without one it uses the queue's default
    // length. The message is also the collapseKey, so errors with the same text share a key.
    when {
        action != null -> SnackbarUtils.queueSnackbar(
            container = snackbar,
            message = msg,
            actionText = action.first,
            actionListener = action.second,
            style = SnackbarUtils.Style.Error,
            length = Snackbar.LENGTH_INDEFINITE,
            collapseKey = msg
        )
        else -> {
            SnackbarUtils.queueSnackbar(
                container = snackbar,
                message = msg,
                style = SnackbarUtils.Style.Error,
                collapseKey = msg
            )
        }
    }
}

fun ApiResponse.Error?.showSnackbar(
    activity: BaseActivity,
    action: Pair<String, (View) -> Unit>? = null
) = showSnackbar(activity.snackbar, action)


/**
 * A bare listener is paired with the common_retry string as its action label.
 */
fun ApiResponse.Error?.showSnackbar(
    activity: BaseActivity,
    action: (View) -> Unit
) = showSnackbar(activity.snackbar, str(R.string.common_retry) to action)

fun ApiResponse.Error?.showSnackbar(
    snackbar: View,
    action: (View) -> Unit
) = showSnackbar(snackbar, str(R.string.common_retry) to action)

fun ApiResponse.Error?.showSnackbar(
    activity: BaseActivity
) = showSnackbar(activity.snackbar, null)

fun ApiResponse.Error?.showSnackbar(
    snackbar: View
) = showSnackbar(snackbar, null)
