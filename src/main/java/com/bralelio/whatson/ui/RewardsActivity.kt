/*
 * Shows a list of rewards with a progress bar, an empty view and pull-to-refresh, and feeds the
 * user's location to the list adapter. onResume registers with the Otto bus, asks for a location
 * and calls onDateTimeOk. That method loads rewards only while `loaded` is false. Every load
 * callback ends in onSearchCleared, which decides which view is visible. The `loaded` flag and the
 * cached `lastLocation` are shared by the refresh listener, the lifecycle methods, the callbacks
 * and the bus producer. Injection in onCreate must come before any of these run.
 */
package com.bralelio.whatson.ui

import android.location.Location
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.squareup.otto.Bus
import com.squareup.otto.Produce
import com.squareup.otto.Subscribe
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.ActivityHelper
import com.bralelio.whatson.R
import com.bralelio.whatson.api.repository.RewardRepository
import com.bralelio.whatson.api.models.Reward
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.helpers.LocationRetrievalHelper
import com.bralelio.whatson.ui.adapter.ContentAdapter
import com.bralelio.whatson.ui.bus.EmptyEvent
import com.bralelio.whatson.ui.bus.ErrorEvent
import com.bralelio.whatson.ui.bus.UserLocationEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_whats_on_rewards_earlier.*

class RewardsActivity : NavigationDrawerActivity() {

    // Filled in by the inject call in onCreate; lateinit fields throw if read before that call.
    @Inject
    lateinit var ottoBus: Bus

    @Inject
    lateinit var locationRetrievalHelper: LocationRetrievalHelper

    @Inject
    lateinit var offersHelper: RewardRepository

    // Set true only by the success callback and reset by pull-to-refresh. Because an error or
    // empty result leaves it false, the next onResume tries the load again, while a successful
    // load is not repeated.
    private var loaded = false
    // Cached so the @Produce method can hand the latest fix to subscribers that register later.
    private var lastLocation: Location? = null
    // Created once with the activity, so loaded items stay in place across pause and resume.
    private val adapter: ContentAdapter<Reward> = ContentAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inject dependencies
        AppComponents.get(application).injector.inject(this)

        setContentView(R.layout.activity_whats_on_rewards_earlier)

        rewards.adapter = adapter
        rewards.itemAnimator = DefaultItemAnimator()
        rewards.layoutManager = LinearLayoutManager(this)

        // Clears `loaded` first; without this, the guard in onDateTimeOk would skip the reload and
        // the spinner would never stop.
        refresh_container.setOnRefreshListener {
            loaded = false
            progress_bar.visibility = View.VISIBLE
            rewards.visibility = View.GONE
            onDateTimeOk()
        }
    }

    override fun onResume() {
        super.onResume()

        AnalyticsTracker.trackScreen(this)

        // Register here and unregister in onPause. On registration Otto also calls the
        // userLocation producer, so a cached location reaches userLocationRetrieved.
        ottoBus.register(this)

        ActivityHelper.checkDateTime(this, null)

        // Get a location update
        locationRetrievalHelper.requestLocation({ location ->
            lastLocation = location
            // The location is cached before it is posted, so the producer and the subscriber see
            // the same value.
            ottoBus.post(UserLocationEvent(location))
        }, this)

        // Perform initial load
        onDateTimeOk()
    }

    override fun onPause() {
        super.onPause()

        ottoBus.unregister(this)
    }

    override fun onStop() {
        super.onStop()

        locationRetrievalHelper.stopLocationUpdates()
    }

    // Hides both the list and the empty view while the load runs; the success, error and empty
    // callbacks all finish through onSearchCleared.
    private fun onDateTimeOk() {
        if (!loaded) {
            // Show progress bar
            progress_bar.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
            rewards.visibility = View.GONE

            // Load rewards
            offersHelper.loadRewards(
                    // Success
                    ActivityHelper.wrapLoaded(this) { items ->
                        loaded = true
                        adapter.items = items
                        onSearchCleared()
                    },
                    // Error
                    ActivityHelper.wrapError(this) { error, status ->
                        onSearchCleared()
                        // Falls back to the generic string when the repository gives no message.
                        ottoBus.post(ErrorEvent(error ?: getString(R.string.generic_unknown_error)))
                    },
                    // Empty
                    ActivityHelper.wrapEmpty(this) {
                        onSearchCleared()
                        ottoBus.post(EmptyEvent())
                    })
        }
    }

    // Picks the visible view from the adapter contents, not from the load result. For example, a
    // failed refresh after an earlier success still leaves the old items in the adapter, so the
    // list is shown rather than the empty view.
    private fun onSearchCleared() {
        refresh_container.isRefreshing = false

        progress_bar.visibility = View.GONE
        if (adapter.itemCount > 0) {
            rewards.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        } else {
            rewards.visibility = View.GONE
            empty_view.visibility = View.VISIBLE
        }
    }

    // Returns null until a location has arrived; Otto does not deliver anything when a producer
    // returns null.
    @Produce
    fun userLocation(): UserLocationEvent? {
        val location = lastLocation

        return if (location != null) {
            UserLocationEvent(location)
        } else null
    }

    /**
     * User location retrieved
     */
    @Subscribe
    fun userLocationRetrieved(event: UserLocationEvent) {
        // Hands the location to the adapter, which receives it both from fresh fixes and from the
        // producer on registration.
        adapter.setLocation(event.location)
    }

    override fun showError(success: Boolean, snackbarText: String) {
        // The flag chooses a success snackbar or a long error snackbar, both attached to the
        // `snackbar` view.
        if (success) {
            SnackbarHelper.createSuccessSnackbar(this, snackbar, snackbarText).show()
        } else {
            SnackbarHelper.createLongErrorSnackbar(this, snackbar, snackbarText).show()
        }
    }
}
