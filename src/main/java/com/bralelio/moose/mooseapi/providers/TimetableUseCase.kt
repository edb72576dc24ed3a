/*
 * Fetches the timetable at link through provider and reports on the Android main thread. The
 * timetable goes to retrieved, I/O failures go to networkError and any other failure goes to
 * retrieveError. provider.clear() runs first on both paths.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.TimetableCache
import com.bralelio.moose.mooseapi.models.timetables.Timetable
import java.io.IOException
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException

class TimetableUseCase {

  lateinit var provider: TimetableCache

  fun fetchTimetable(
    link: String,
    retrieved: (Timetable) -> Unit,
    retrieveError: (String, Int) -> Unit,
    networkError: () -> Unit
  ): Disposable {

    // Results are delivered on the main thread; the cache is cleared either way
    return provider.getTimetable(link)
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
            // -1 marks a failure that is not an HttpException.
            val errorCode = (it as? HttpException)?.code() ?: -1

            // For example, an HttpException with status 500 arrives as (message, 500), and any
            // non-HTTP failure arrives with -1.
            retrieveError(errorMessage, errorCode)
          }
        }
      })
  }

  /**
   * Lets a caller clear provider without fetching.
   */
  fun clear() = provider.clear()
}
