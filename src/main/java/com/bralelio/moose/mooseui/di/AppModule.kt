/*
 * Holds the SDK's configuration as mutable callbacks and flags, and builds the networking objects
 * the UI uses. The private constructor keeps the Application for later factory calls, and the
 * companion's two getInstance overloads both defer to SingletonWithArg. Networking builds in
 * order: buildHttpClient, then buildRetrofit, then createMooseApi and createBearApi.
 */
package com.bralelio.moose.mooseui.di

import android.app.Application
import android.content.Context
import android.location.Location
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import okhttp3.OkHttpClient
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.moose.mooseapi.JourneyPlanService
import com.bralelio.moose.mooseapi.MooseService
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.util.SingletonWithArg
import retrofit2.Retrofit

/**
 * Only the companion can construct this, and every instance keeps the Application for
 * createFavouritesStore.
 */
class AppModule private constructor(private val application: Application) {

  companion object : SingletonWithArg<AppModule, Application>(::AppModule) {
    @JvmStatic override fun getInstance(arg: Application): AppModule {
      return super.getInstance(arg)
    }

    @JvmStatic override fun getInstance(): AppModule {
      return super.getInstance()
    }
  }

  // CONFIGURATION VARIABLES
  // These are values can be changed to optionally configure the SDK
  var viewFactory: (context: Context, inflater: LayoutInflater, parent: ViewGroup) -> View? = { _, _, _ -> null }
  var locationListener: (view: View, operatorNocCode: String?, location: Location?) -> Unit = { _, _, _ -> }
  var onReady: () -> Unit = {}

  /**
   * Re-entry guard: a configure callback that reads configure gets the stored function back
   * instead of running again recursively.
   */
  private var configuring = false

  // Invoked with this module whenever it is set or read
  var configure: (AppModule) -> Unit = {}
    set(value) {
      // Stored before it runs, so the callback already counts as current.
      field = value
      value.invoke(this)
    }
    get() {
      // Every read made outside a running callback re-runs the callback on this module, so reading
      // configure has side effects and repeats them each time.
      if (!configuring) {
        configuring = true
        // The finally clears the guard even if the callback throws, so later reads still run it.
        try {
          field(this)
        } finally {
          configuring = false
        }
      }
      return field
    }

  // These don't do anything yet apart from keep track of values.
  var searchFooterLayout: Int = 0
  var passengerDisruptions: Boolean = true
  var lineColours: Boolean = true
  var timetableAllSwitch: Boolean = false
  var operatorNames: Boolean = false
  var exploreLiveBuses: Boolean = false
  var hideLineColourBar: Boolean = false
  /**
   * These are vals, so their gates below always return false.
   */
  val featureG: Boolean = false
  val lineBadges: Boolean = false
  val buttonSlices: Boolean = false
  val featureJ: Boolean = false

  var watch: Boolean = false

  // Read by the screens under these names
  val liveBusesEnabled: Boolean get() = exploreLiveBuses
  /**
   * This is an alias of showLineColours, and both read lineColours.
   */
  fun isLineColorsEnabled() = lineColours
  fun showLineColours() = lineColours
  fun isMajorMinorSelectionEnabled() = timetableAllSwitch
  fun showOperatorNames() = operatorNames
  fun shouldShowOperator() = operatorNames
  fun showLineBadges() = lineBadges
  fun isSliceEnabled() = buttonSlices
  fun showsButtonSlices() = buttonSlices
  /**
   * Three gates share featureJ and cannot be switched apart.
   */
  fun showsButtonImages() = featureJ
  fun isTwoLineBoardLayoutEnabled() = featureJ
  fun isStyledPlanStepsEnabled() = featureJ
  /**
   * Fixed to true, so no configuration value turns these off.
   */
  fun isJourneyLinksEnabled() = true
  fun shouldShowDistance() = true
  fun shouldShowDescription() = true

  /**
   * Each call builds a new manager. Nothing here caches it.
   */
  fun createFavouritesStore(): FavouritesManager {
    return FavouritesManager(application)
  }

  fun createDisruptionCache(): DisruptionCache {
    return DisruptionCache()
  }

  fun buildHttpClient(okHttpClientBuilder: OkHttpClient.Builder): OkHttpClient {
    return okHttpClientBuilder.build()
  }

  fun buildRetrofit(
    okHttpClient: OkHttpClient,
    retrofitBuilder: Retrofit.Builder
  ): Retrofit {
    // The base URL is read at build time, so NetworkConfig must be set before this runs.
    return retrofitBuilder
      .baseUrl(NetworkConfig.getInstance().baseUrl)
      .client(okHttpClient)
      .build()
  }

  fun createMooseApi(retrofit: Retrofit): MooseService {
    return retrofit.create(MooseService::class.java)
  }

  /**
   * Both services can come from one Retrofit and share its base URL and client.
   */
  fun createBearApi(retrofit: Retrofit): JourneyPlanService {
    return retrofit.create(JourneyPlanService::class.java)
  }

}
