/*
 * Subscribes to the disruptions request held by provider and hands the outcome to a callback on
 * the Android main thread. provider.clear() runs before each callback. I/O failures go to
 * networkError, and any other failure goes to retrieveError with a message and a status code.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.DisruptionsCache
import com.bralelio.moose.mooseapi.models.disruptions.DisruptionsResponse
import java.io.IOException
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException

class DisruptionsUseCase {

  lateinit var provider: DisruptionsCache

  /**
   * Every callback defaults to doing nothing, so a caller that passes none gets no signal of
   * failure. Disposing the returned Disposable stops delivery.
   */
  fun fetchDisruptions(
          retrieved: (DisruptionsResponse) -> Unit = {},
          retrieveError: (String, Int) -> Unit = { _, _ -> },
          networkError: () -> Unit = {}
  ): Disposable {

    // Results are delivered on the main thread; the cache is cleared either way
    return provider.getDisruptions()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
              provider.clear()
              retrieved(it)
            }, {
              provider.clear()
              it.printStackTrace()
              when (it) {
                is IOException -> networkError()
                else -> {
                  val errorMessage = ApiErrorParser.getMessageFromError(it)
                  // Falls back to -1 when the failure is not an HttpException.
                  val errorCode = (it as? HttpException)?.code() ?: -1

                  retrieveError(errorMessage, errorCode)
                }
              }
            })
  }
}
