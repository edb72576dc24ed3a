/*
 * Holds the application-wide injection component and declares, through its Component interface,
 * each class type that can be injected from it. The holder is made by the companion object, which
 * hands the private constructor to SingletonWithArg; the component itself is built at construction
 * from an Application. Activities, fragments, services and the other listed targets obtain the
 * holder with getInstance and then call the inject overload for their own type.
 */
package com.bralelio.moose.mooseui.di

import android.app.Application
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.bralelio.moose.mooseui.disruptions.DataRefresher
import com.bralelio.moose.mooseui.features.departureboard.StopDepartureBoardActivity
import com.bralelio.moose.mooseui.features.disruptions.DisruptionsActivity
import com.bralelio.moose.mooseui.features.explore.ExploreActivity
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.features.favourites.injection.FavouritesFragment
import com.bralelio.moose.mooseui.features.journey.JourneyActivity
import com.bralelio.moose.mooseui.features.journey.list.JourneyListFragment
import com.bralelio.moose.mooseui.features.journey.map.JourneyMapFragment
import com.bralelio.moose.mooseui.features.journeyplanner.JourneyPlannerActivity
import com.bralelio.moose.mooseui.features.journeyplanner.plans.JourneyPlannerPlansActivity
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.JourneyPlannerPlanActivity
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.map.JourneyPlanMapFragment
import com.bralelio.moose.mooseui.features.journeyplanner.singleplan.planlist.PlanListFragment
import com.bralelio.moose.mooseui.features.lines.all.LinesActivity
import com.bralelio.moose.mooseui.features.lines.single.LineActivity
import com.bralelio.moose.mooseui.features.livebuses.LiveBusesActivity
import com.bralelio.moose.mooseui.features.notifications.DestinationSuccessActivity
import com.bralelio.moose.mooseui.features.notifications.MooseGeoFencesReceiverService
import com.bralelio.moose.mooseui.features.search.SearchActivity
import com.bralelio.moose.mooseui.features.search.results.SearchLinesFragment
import com.bralelio.moose.mooseui.features.search.results.SearchResultsAdapter
import com.bralelio.moose.mooseui.features.search.results2.SearchFragment
import com.bralelio.moose.mooseui.features.widget.favouritestop.FavouriteStopWidgetConfigurationActivity
import com.bralelio.moose.mooseui.features.widget.savedjourney.SavedJourneyWidgetConfigurationActivity
import com.bralelio.moose.mooseui.features.widget.timetable.FavouriteTimetableWidgetConfigurationActivity
import com.bralelio.moose.mooseui.utils.gps.ui.GpsMoreInfoActivity
import com.bralelio.moose.mooseui.view.LineTextView
import com.bralelio.moose.watchapi.departures.StopDeparturesActivity
import com.bralelio.moose.watchapi.service.WatchListenerService
import com.bralelio.moose.watchapi.sync.WatchSync
import com.bralelio.util.SingletonWithArg

/**
 * The constructor is private, so code outside this class can obtain a holder only through the
 * companion object.
 */
class AppComponentHolder private constructor(private val application: Application) {
  /**
   * Built eagerly during construction; the module and both configs are all obtained from the same
   * application passed to the constructor.
   */
  val component: Component = MooseUiComponent.builder()
      .setModule(AppModule.getInstance(application))
      .setNetworkConfig(NetworkConfig.getOrCreate(application))
      .setAppConfig(AppConfig.getOrCreate(application))
      .build()

  /**
   * Overloads are chosen by the argument's compile-time type, so a subclass passed as one of the
   * listed parent types is handled by the parent's overload.
   */
  interface Component {
    // Disruptions
    fun inject(target: DataRefresher)
    fun inject(target: DisruptionsActivity)
    // LiveBuses
    fun inject(target: LiveBusesActivity)
    fun inject(target: LineActivity)
    // Journey
    fun inject(target: JourneyActivity)
    fun inject(target: JourneyMapFragment)
    fun inject(target: JourneyListFragment)
    // Journey Planner
    fun inject(target: JourneyPlannerActivity)
    fun inject(target: JourneyPlannerPlanActivity)
    fun inject(target: StopDepartureBoardActivity)
    fun inject(target: JourneyPlannerPlansActivity)
    fun inject(target: JourneyPlanMapFragment)
    fun inject(target: PlanListFragment)

    fun inject(target: SearchActivity)
    fun inject(target: SearchFragment)

    fun inject(target: ExploreActivity)

    // Written fully qualified because a different SearchActivity is imported above; the two
    // overloads can coexist because their parameter types differ.
    fun inject(target: com.bralelio.moose.mooseui.features.search.journeyplanner.SearchActivity)
    // All lines
    fun inject(target: LinesActivity)
    // Favourites
    fun inject(target: FavouritesFragment)
    fun inject(target: FavouritesManager)
    // SearchResultsAdapter
    fun inject(target: SearchResultsAdapter)

    fun inject(target: SearchLinesFragment)

    // Targets are not limited to activities and fragments: a service, a manager, an adapter and a
    // view are also listed.
    fun inject(target: MooseGeoFencesReceiverService)

    fun inject(target: WatchListenerService)
    fun inject(target: WatchSync)

    //views
    fun inject(target: LineTextView)

    // All widgets
    fun inject(target: StopDeparturesActivity)
    fun inject(target: FavouriteStopWidgetConfigurationActivity)
    fun inject(target: SavedJourneyWidgetConfigurationActivity)
    fun inject(target: FavouriteTimetableWidgetConfigurationActivity)

    //Location more info Activity
    fun inject(target: DestinationSuccessActivity)
    fun inject(target: GpsMoreInfoActivity)
  }

  companion object : SingletonWithArg<AppComponentHolder, Application>(::AppComponentHolder) {
    @JvmStatic
    override fun getInstance(arg: Application): AppComponentHolder = super.getInstance(arg)

    /**
     * Returns a nullable holder, so callers must handle the case where none is available instead
     * of creating one.
     */
    @JvmStatic
    override fun getExistingInstance(): AppComponentHolder? = super.getExistingInstance()
  }
}
