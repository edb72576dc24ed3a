/*
 * Shows events in a one-column grid and fills it in three chained stages: first events, then later
 * events appended after them, then attractions fetched one at a time for events that have an
 * attraction URL. Two flags record which stages are done, so a call to loadEvents runs the next
 * unfinished stage, and pull-to-refresh clears both flags to start over. While resumed, the
 * fragment is registered on the Otto bus; it posts error and empty results there and takes search
 * terms and the user's location for the adapter.
 */
package com.bralelio.whatson.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.bralelio.extensions.wrap
import com.bralelio.extensions.wrapAction
import com.bralelio.extensions.wrapError
import com.bralelio.whatson.R
import com.bralelio.whatson.di.AppComponents
import com.bralelio.whatson.api.repository.AttractionRepository
import com.bralelio.whatson.api.repository.EventRepository
import com.bralelio.whatson.api.models.Event
import com.bralelio.whatson.ui.adapter.ContentAdapter
import com.bralelio.whatson.ui.bus.EmptyEvent
import com.bralelio.whatson.ui.bus.ErrorEvent
import com.bralelio.whatson.ui.bus.SearchTermEvent
import com.bralelio.whatson.ui.bus.UserLocationEvent
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_whats_on_events.*

class EventsFragment : Fragment() {

    @Inject
    lateinit var ottoBus: Bus

    @Inject
    lateinit var eventsHelper: EventRepository

    @Inject
    lateinit var attractionsHelper: AttractionRepository

    private val adapter = ContentAdapter<Event>()
    // Queue of events whose attraction still has to be fetched; loadNextAttraction consumes it
    // from the front.
    private val eventsWithAttractions = ArrayList<Event>()
    // Set once the first events arrive; while false, loadEvents requests the first events.
    private var initialLoadDone = false
    // Set once the later events arrive; with both flags true, loadEvents does nothing, so a later
    // onResume does not reload.
    private var pageLoadDone = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_whats_on_events, container, false)

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Injection has to happen here, before onResume uses the bus and the repositories.
        AppComponents.get(activity!!.application).injector.inject(this)

        events.adapter = adapter
        events.itemAnimator = DefaultItemAnimator()
        events.layoutManager = GridLayoutManager(context!!, 1)

        refresh_container.setOnRefreshListener {
            // Clearing both flags makes loadEvents restart from the first events.
            initialLoadDone = false
            pageLoadDone = false
            // The progress bar replaces the list until updateEmptyState runs after the reload.
            progress_bar.visibility = View.VISIBLE
            events.visibility = View.GONE
            loadEvents()
        }
    }

    override fun onResume() {
        super.onResume()

        // Registered only between onResume and onPause, so bus events posted while paused are not
        // delivered here.
        ottoBus.register(this)

        loadEvents()
    }

    // Loads the first events, then the later ones, and finally their attractions
    private fun loadEvents() {
        if (!initialLoadDone) {
            eventsHelper.loadEvents(
                wrap(this) {
                    initialLoadDone = true
                    adapter.items = it
                    updateEmptyState()
                    // Calling again with initialLoadDone now true requests the later events
                    // straight away.
                    loadEvents()
                },
                wrapError(this) { error, _ ->
                    updateEmptyState()
                    // A null message falls back to the generic unknown-error string.
                    ottoBus.post(ErrorEvent(error
                        ?: getString(R.string.generic_unknown_error)))
                },
                wrapAction(this) {
                    updateEmptyState()
                    // After an empty first load, initialLoadDone stays false, so the later events
                    // are not requested.
                    ottoBus.post(EmptyEvent())
                })

        } else if (!pageLoadDone) {
            eventsHelper.loadLaterEvents(
                wrap(this) {
                    pageLoadDone = true
                    progress_bar.visibility = View.GONE

                    // Prepends the current items so the later events follow the first ones; for
                    // example, 10 first and 5 later events give 15 items.
                    it.addAll(0, adapter.items)
                    adapter.items = it

                    updateEmptyState()

                    // Attraction loading starts only when the combined list has items.
                    if (adapter.itemCount > 0) {
                        // Only events with a non-blank attraction URL are queued.
                        eventsWithAttractions.addAll(it.filterNot { it.attractionUrl.isBlank() })
                        loadNextAttraction()
                    }
                },
                wrapError(this) { error, _ ->
                    updateEmptyState()
                    ottoBus.post(ErrorEvent(error
                        ?: getString(R.string.generic_unknown_error)))
                },
                wrapAction(this) {
                    updateEmptyState()
                    ottoBus.post(EmptyEvent())
                })
        }
    }

    // Loads the attractions one after another
    private fun loadNextAttraction() {
        // An empty queue ends the chain with one final refresh of the whole list.
        if (eventsWithAttractions.isEmpty()) {
            adapter.notifyDataSetChanged()
            return
        }

        // Taking from the front keeps list order and allows only one request at a time.
        val event = eventsWithAttractions.removeAt(0)
        // The response is attached to the adapter item equal to the dequeued event before the
        // chain moves on.
        attractionsHelper.loadAttraction(event.attractionUrl,
            { response ->
                adapter.items.firstOrNull { it == event }?.let { baseRow ->
                    baseRow.attraction = response

                    adapter.notifyDataSetChanged()

                    loadNextAttraction()
                }
            },
            { s, i -> loadNextAttraction() },
            { loadNextAttraction() })
    }

    // Runs after every load outcome: it stops the refresh spinner, hides the progress bar and
    // shows either the list or the empty view, depending on the item count.
    private fun updateEmptyState() {
        refresh_container.isRefreshing = false
        progress_bar.visibility = View.GONE

        if (adapter.itemCount == 0) {
            events.visibility = View.GONE
            empty_view.visibility = View.VISIBLE
        } else {
            events.visibility = View.VISIBLE
            empty_view.visibility = View.GONE
        }
    }

    override fun onPause() {
        super.onPause()

        ottoBus.unregister(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both repository caches are dropped when the fragment is destroyed.
        attractionsHelper.clearCache()
        eventsHelper.clearCache()
    }

    @Subscribe
    fun onSearchTermChanged(event: SearchTermEvent) {
        adapter.filterText = event.searchTerm ?: ""
    }

    @Subscribe
    fun userLocationRetrieved(event: UserLocationEvent) {
        adapter.setLocation(event.location)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
