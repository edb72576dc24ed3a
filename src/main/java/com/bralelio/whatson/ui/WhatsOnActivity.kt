/*
 * Hosts a two-tab pager of events and attractions and ties it to a toolbar search field, the
 * device location and error snackbars through an injected Otto bus. The search text and the latest
 * location are kept in fields, posted as events when they change, and offered again by producer
 * methods to subscribers that register later while the activity is on the bus. Error events from
 * the bus show a snackbar in the include_snackbar view, and a new search hides it again. Injection
 * in onCreate must come before any use of the bus or the location helper.
 */
package com.bralelio.whatson.ui

import android.location.Location
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Bus
import com.squareup.otto.Produce
import com.squareup.otto.Subscribe
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.ActivityHelper
import com.bralelio.util.DrawableUtils
import com.bralelio.util.findChildrenByClass
import com.bralelio.whatson.R
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.helpers.AnalyticsTracker
import com.bralelio.whatson.helpers.LocationRetrievalHelper
import com.bralelio.whatson.ui.attractions.AttractionsFragment
import com.bralelio.whatson.ui.bus.EmptyEvent
import com.bralelio.whatson.ui.bus.ErrorEvent
import com.bralelio.whatson.ui.bus.SearchTermEvent
import com.bralelio.whatson.ui.bus.UserLocationEvent
import com.bralelio.whatson.ui.fragments.EventsFragment
import javax.inject.Inject

class WhatsOnActivity : NavigationDrawerActivity() {

    @Inject
    lateinit var ottoBus: Bus

    @Inject
    lateinit var locationRetrievalHelper: LocationRetrievalHelper

    private var searchTerm: String? = null
    private var userLocation: Location? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before onResume touches ottoBus and locationRetrievalHelper, because both are
        // lateinit and throw if read while unset.
        AppComponents.get(application).injector.inject(this)
        setContentView(R.layout.activity_whats_on_earlier)
        // FragmentPagerAdapter calls getItem only when the fragment manager does not already hold
        // the fragment for that position, so these fragments are reused rather than rebuilt on
        // each swipe.
        val adapter = object : FragmentPagerAdapter(supportFragmentManager) {

            override fun getItem(position: Int): Fragment {
                return when (position) {
                    0 -> EventsFragment()
                    1 -> AttractionsFragment()
                    else -> throw IndexOutOfBoundsException()
                }
            }

            // Positions other than 0 and 1 get an empty title instead of the exception thrown by
            // getItem.
            override fun getPageTitle(position: Int): CharSequence? {
                return when (position) {
                    0 -> getString(R.string.tab_title_events)
                    1 -> getString(R.string.tab_title_attractions)
                    else -> ""
                }

            }

            override fun getCount(): Int {
                // Must match the number of positions handled in getItem and getPageTitle.
                return 2
            }

        }
        findViewById<ViewPager>(R.id.pager).adapter = adapter
        // setupWithViewPager builds one tab per page, labelled from getPageTitle.
        findViewById<TabLayout>(R.id.tab_layout).setupWithViewPager(findViewById(R.id.pager))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.trackButtonPress(this)
        // Registering also lets Otto run the producer methods below, so subscribers already on the
        // bus get the current term and any known location.
        ottoBus.register(this)
        ActivityHelper.setupActionBar(this, null)
        // A request is made on every resume and stopped only in onStop; the stored fix lets the
        // userLocation producer serve subscribers that register later.
        locationRetrievalHelper.requestLocation(object : LocationRetrievalHelper.LocationListener2 {
            override fun onLocationRetrieved(location: Location) {
                userLocation = location
                ottoBus.post(UserLocationEvent(location))
            }
        }, this)
    }

    override fun onPause() {
        super.onPause()
        // While paused the activity is off the bus, so ErrorEvent and EmptyEvent posted then reach
        // no handler here and the producers are inactive.
        ottoBus.unregister(this)
    }

    override fun onStop() {
        super.onStop()
        locationRetrievalHelper.stopLocationUpdates()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search, menu)
        val searchMenuItem = menu.findItem(R.id.action_search)
        searchMenuItem.icon = DrawableUtils.getTintedDrawable(this,
                R.drawable.ic_search,
                ContextCompat.getColor(this, R.color.app_action_bar_text))
        // The cast requires the search item's action view to be the androidx SearchView; any other
        // class throws ClassCastException.
        val searchView = searchMenuItem.actionView as SearchView
        searchView.queryHint = getString(R.string.search_hint_whats_on)
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {

            // Both a submit and every keystroke post the term, so the lists filter as the user
            // types; returning false leaves SearchView's own default handling in place.
            override fun onQueryTextSubmit(query: String): Boolean {
                searchTerm = query
                onDateTimeOk()
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                searchTerm = newText
                onDateTimeOk()
                return false
            }
        })
        // Restyles every TextView inside the SearchView, including the query field, with themed
        // text and hint colours and the regular font.
        searchView.findChildrenByClass(TextView::class.java).forEach { textView ->
            textView.setTextColor(DrawableUtils.getTextStyleColor(this,
                    R.attr.PassengerPrimaryTextPrimary,
                    R.color.passenger_light_primary_text))
            textView.setHintTextColor(DrawableUtils.getTextStyleColor(this,
                    R.attr.PassengerPrimaryTextSecondary,
                    R.color.passenger_light_secondary_text))
            textView.typeface = ResourcesCompat.getFont(this, R.font.regular)
        }
        return true

    }

    /**
     * The search item expands its own action view, so its click is only consumed here.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean = when (item?.itemId) {
        R.id.action_search -> {
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Hides the snackbar container and posts the current term, or "" when nothing has been typed;
     * it also serves as the retry action of the network snackbar.
     */
    private fun onDateTimeOk() {
        val bottomSheet = findViewById<View>(R.id.include_snackbar)
        bottomSheet.visibility = View.GONE
        ottoBus.post(SearchTermEvent(searchTerm ?: ""))
    }

    @Subscribe
    fun otherError(event: ErrorEvent) {
        val bottomSheet = findViewById<View>(R.id.include_snackbar)
        bottomSheet.visibility = View.VISIBLE
        // A null error falls back to the generic unknown-error string; otherwise the event's own
        // message is shown.
        val error = when (event.error == null) {
            true -> getString(R.string.generic_unknown_error)
            false -> event.error
        }
        SnackbarHelper.createLongErrorSnackbar(this, findViewById(R.id.include_snackbar), error).show()
    }

    @Subscribe
    fun networkEvent(event: EmptyEvent) {
        val bottomSheet = findViewById<View>(R.id.include_snackbar)
        bottomSheet.visibility = View.VISIBLE
        // The retry callback reposts the current search term through onDateTimeOk, which also
        // hides the container again.
        SnackbarHelper.createNetworkErrorSnackbar(this, findViewById(R.id.include_snackbar)) { onDateTimeOk() }.show()
    }

    /**
     * Otto calls this for each new SearchTermEvent subscriber, so a fragment created after typing
     * still gets the current term, or "" before any search.
     */
    @Produce
    fun searchTerm(): SearchTermEvent = SearchTermEvent(searchTerm ?: "")

    /**
     * Returns null until a location has arrived, and Otto delivers nothing for a null producer
     * result.
     */
    @Produce
    fun userLocation(): UserLocationEvent? = userLocation?.let { UserLocationEvent(it) }

    /**
     * Picks a success or a long error snackbar by the flag; unlike the bus handlers it does not
     * make include_snackbar visible first.
     */
    override fun showError(success: Boolean, snackbarText: String) {
        if (success) {
            SnackbarHelper.createSuccessSnackbar(this, findViewById(R.id.include_snackbar), snackbarText).show()
        } else {
            SnackbarHelper.createLongErrorSnackbar(this, findViewById(R.id.include_snackbar), snackbarText).show()
        }
    }
}
