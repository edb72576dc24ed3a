/*
 * Sends the favourites update for listId through provider and reports the outcome on the Android
 * main thread, calling provider.clear() before each callback. I/O failures reach networkError, and
 * other failures reach retrieveError with a message and a status code. provider must be assigned
 * before putFavourites or clear is called.
 */
package com.bralelio.moose.mooseapi.providers

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.moose.mooseapi.cache.FavouritesCache
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponse
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks
import java.io.IOException
import io.reactivex.disposables.Disposable
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.HttpException

class FavouritesUseCase {

  lateinit var provider: FavouritesCache

  fun putFavourites(
      listId: String,
      favourites: FavouritesResponseLinks,
      retrieved: (FavouritesResponse) -> Unit = {},
      retrieveError: (String, Int) -> Unit = { _, _ -> },
      networkError: () -> Unit = {}
  ): Disposable {

    // Results are delivered on the main thread; the cache is cleared either way
    return provider.updateFavourites(listId, favourites)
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
              // A message is taken for every non-I/O failure, whether or not it came from HTTP.
              val errorMessage = ApiErrorParser.getMessageFromError(it)
              // Falls back to -1 when the failure is not an HttpException.
              val errorCode = (it as? HttpException)?.code() ?: -1

              // For example, an HttpException with status 404 arrives as (message, 404), and an
              // IllegalStateException arrives as (message, -1).
              retrieveError(errorMessage, errorCode)
            }
          }
        })
  }

  /**
   * Lets a caller clear provider without making an update.
   */
  fun clear() = provider.clear()
}
