/*
 * Shows the user's saved favourite lines, stops and journey plans in one list. Each resume rereads
 * the stored favourites, trims the kept adapter to match, and starts a load. When logged in, the
 * load first pushes the local copy to the server and uses the reply; otherwise it uses the local
 * copy directly. Lines come from a single request filtered down to favourites, while stops are
 * fetched one at a time from a queue. Both paths end in checkLoadingComplete, which ends the load
 * only once both queues are empty.
 */
package com.bralelio.moose.mooseui.features.favourites.injection

import android.appwidget.AppWidgetManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.android.baseapi.models.Link
import com.bralelio.moose.mooseapi.models.favourites.FavouritesResponseLinks
import com.bralelio.moose.mooseapi.models.journeyplanner.PlanUri
import com.bralelio.moose.mooseapi.models.lines.Line
import com.bralelio.moose.mooseapi.models.lines.LinesResponse
import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.providers.FavouritesUseCase
import com.bralelio.moose.mooseapi.providers.LinesService
import com.bralelio.moose.mooseapi.providers.StopFetcher
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.features.favourites.adapter.FavouritesAdapter
import com.bralelio.moose.mooseui.features.favourites.database.FavouritesManager
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseui.utils.PromptPreferences
import com.bralelio.moose.mooseui.utils.toAbsoluteLink
import com.bralelio.ui.DividerItemDecoration
import com.bralelio.ui.SnackbarHelper
import com.bralelio.userui.menu.CacheClearingTask
import com.bralelio.util.inflate
import com.bralelio.util.isFragmentReady
import com.bralelio.util.runWhenFragmentReady
import java.net.HttpURLConnection
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_favourites_earlier.*
import kotlinx.android.synthetic.main.fragment_favourites_earlier.view.*

class FavouritesFragment : Fragment() {

    @Inject
    lateinit var favouritesHelper: FavouritesUseCase

    @Inject
    lateinit var stopHelper: StopFetcher

    @Inject
    lateinit var linesHelper: LinesService

    @Inject
    lateinit var promptsPreferences: PromptPreferences

    @Inject
    lateinit var favouritesPreferences: FavouritesManager

    private lateinit var adapter: FavouritesAdapter
    // Set at the start of loadFavourites and cleared only in checkLoadingComplete. It blocks
    // overlapping loads and makes updateViewVisibility show the progress bar.
    private var loading = false
    private lateinit var favourites: FavouritesResponseLinks
    // Favourite line links still to be matched. loadLines clears it on every outcome, which is one
    // of the two conditions for ending a load.
    private var lines = arrayListOf<Link>()
    // Queue of favourite stop links. loadStops always works on the head and removes it before
    // moving on.
    private var stopsToLoad = arrayListOf<Link>()
    private var loadedLineIds = arrayListOf<String>()
    // Urls of stops already fetched. loadStops and setupRecyclerView skip queue entries whose href
    // is in this list.
    private var loadedStopIds = arrayListOf<String>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return container?.inflate(R.layout.fragment_favourites_earlier)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Fills the @Inject fields. This must run before onResume, which reads
        // favouritesPreferences straight away.
        AppComponentHolder.getInstance(activity!!.application).component.inject(this)
    }

    override fun onResume() {
        super.onResume()
        // Stored favourites are reread on every resume, so the list follows the saved set each
        // time the fragment comes back.
        favourites = favouritesPreferences.loadFavourites()
        lines = favourites.lines
        stopsToLoad = favourites.stops
        setupRecyclerView()
    }

    private fun loadFavourites() {
        // Ignores a second call while a load is running, for example a retry tap before the
        // fetches finish.
        if (loading) {
            return
        }
        loading = true
        if (CacheClearingTask.isLoggedIn(activity!!)) {
            favourites = favouritesPreferences.loadFavourites()

            // Shared continuation for every outcome of the sync. It refills both queues from
            // whichever favourites won and starts both loaders.
            val onLoaded = { favs: FavouritesResponseLinks ->
                lines = favs.lines
                stopsToLoad = favs.stops
                loadLines()
                loadStops()
            }

            // Sync the locally stored favourites with the server, falling back to the local copy on failure
            favouritesHelper.putFavourites(favouritesPreferences.listId, favourites, { favResp ->
                runWhenFragmentReady {
                    // The server's links replace the local copy and are saved, so the next load
                    // starts from them.
                    favourites = favResp.links
                    favouritesPreferences.saveFavourites(favourites)
                    onLoaded(favourites)
                }
            }, { msg, _ ->
                runWhenFragmentReady {
                    progress_bar.visibility = View.GONE
                    onLoaded(favourites)
                    showSnackbar(msg ?: getString(R.string.generic_unknown_error), false)
                }
            }, {
                // This callback has no message. It offers a retry that reruns loadFavourites
                // instead of showing text.
                runWhenFragmentReady {
                    progress_bar.visibility = View.GONE
                    onLoaded(favourites)
                    showRetrySnackbar()
                }
            })
        } else {
            // Logged out, there is no server sync: the logged-out empty text is set and the local
            // copy is loaded directly.
            empty_body.text = getString(R.string.favourites_empty_view_body_logged_out)
            favourites = favouritesPreferences.loadFavourites()
            lines = favourites.lines
            stopsToLoad = favourites.stops
            loadLines()
            loadStops()
        }
    }

    private fun loadLines() {
        if (!isFragmentReady) {
            return
        }

        // With no favourite lines nothing is fetched. checkLoadingComplete still runs so the load
        // can end once the stops are done.
        if (lines.isEmpty()) {
            checkLoadingComplete()
            return
        }

        // Fetches the whole line list in one request and keeps only the favourites, rather than
        // making one request per line.
        linesHelper.getLines({ linesResponse: LinesResponse ->
            runWhenFragmentReady {
                // These locals shadow the fields. The favourite queue is reached through
                // this@FavouritesFragment.
                val lines = arrayListOf<Line>()
                val loadedIds = arrayListOf<String>()
                // Keep one line per group of related lines
                linesResponse.lines.forEach { line ->
                    if (!loadedIds.contains(line.resolveHref())) {
                        // Example: if line A lists B as related, A is kept and B's href is marked
                        // as seen, so B is skipped if it comes later. If B came first, B is kept
                        // instead.
                        lines.add(line)
                        loadedIds.add(line.resolveHref())
                        loadedIds.addAll(line.relatedLines.map { it.resolveHref() })
                    }
                }
                lines.forEach { line ->
                    val match = this@FavouritesFragment.lines.firstOrNull { it.href == line.resolveHref().toAbsoluteLink().href }
                    if (match != null) {
                        adapter.timetables.add(line)
                    }
                }
                // Clearing marks the line part as done, whether or not every favourite found a
                // match.
                this@FavouritesFragment.lines.clear()
                checkLoadingComplete()
            }
        }, { msg, _ ->
            runWhenFragmentReady {
                showSnackbar(msg ?: getString(R.string.generic_unknown_error), false)
                // The queue is cleared on error too, so the load can still end rather than leaving
                // the progress bar up.
                lines.clear()
                checkLoadingComplete()
            }
        }, {
            runWhenFragmentReady {
                lines.clear()
                checkLoadingComplete()
                showRetrySnackbar()
            }
        })
    }

    private fun loadStops() {
        if (!isFragmentReady) {
            return
        }

        if (stopsToLoad.isEmpty()) {
            checkLoadingComplete()
            return
        }
        // Only the head is fetched. Its callback removes it and calls loadStops again, so one stop
        // request at a time runs until the queue is empty.
        val item = stopsToLoad[0]
        if (!loadedStopIds.contains(item.href)) {
            stopHelper.fetchStop(item.href, { stop ->
                runWhenFragmentReady {
                    stopsToLoad.remove(item)
                    // Records the url so later resumes and the check above skip this stop instead
                    // of adding it again.
                    loadedStopIds.add(stop.url)
                    adapter.stops.add(stop)
                    loadStops()
                }
            }, { msg, code ->
                runWhenFragmentReady {
                    // A stop that is not found is dropped. For any other error code the head is
                    // also dropped, with the error shown, and the next stop is fetched.
                    if (code == HttpURLConnection.HTTP_NOT_FOUND) {
                        stopsToLoad.remove(item)
                    } else {
                        stopsToLoad.remove(item)
                        showSnackbar(msg ?: getString(R.string.generic_unknown_error), false)
                    }
                    loadStops()
                }
            }, {
                runWhenFragmentReady {
                    // The rest of the queue is abandoned. The retry restarts the whole load,
                    // including the server sync.
                    stopsToLoad.clear()
                    checkLoadingComplete()
                    showRetrySnackbar()
                }
            })
        } else {
            // Already fetched: dropped without a request, then the next head is processed.
            stopsToLoad.remove(item)
            loadStops()
        }
    }

    private fun checkLoadingComplete() {
        // Both queues must be empty. Example: if lines finish while two stops are still queued,
        // this returns unchanged, and only the last stop's path ends the load.
        if (loading && stopsToLoad.isEmpty() && lines.isEmpty()) {
            loading = false
            // One refresh for everything added during the load, rather than one per item.
            adapter.notifyDataSetChanged()
            updateViewVisibility()
        }
    }

    private fun setupRecyclerView() {
        if (!isFragmentReady) {
            return
        }

        val context = context!!
        // The adapter is kept across resumes, so loaded lines and stops stay in it; only entries
        // no longer favourited are removed below.
        if (!::adapter.isInitialized) {
            adapter = FavouritesAdapter(context)
        }

        // Drops adapter entries whose link no longer appears in the stored favourites.
        adapter.timetables.removeAll { item ->
            favourites.lines.none { it.href == item.resolveHref() }
        }
        adapter.stops.removeAll { item ->
            favourites.stops.none { it.href == item.url }
        }
        lines.removeAll { loadedLineIds.contains(it.href) }
        // Stops already fetched come off the queue so they are not requested again.
        stopsToLoad.removeAll { loadedStopIds.contains(it.href) }
        // Journeys need no network load. They are rebuilt from the stored plan links on every
        // resume.
        adapter.journeys = ArrayList(favourites.plans.map { PlanUri(it.href) })

        // The adapter reports an item to delete, and the item's type picks which delete method
        // runs.
        adapter.actionListener = { _, item ->
            when (item) {
                is Stop -> deleteStop(item)
                is PlanUri -> deleteJourney(item)
                is Line -> deleteLine(item)
            }
        }
        recycler.adapter = adapter
        recycler.layoutManager = LinearLayoutManager(context)

        // This runs on every resume, so old decorations are cleared first to avoid stacking
        // dividers. Index 0 is removed each time because the remaining indices shift down.
        for (i in 0 until recycler.itemDecorationCount) recycler.removeItemDecorationAt(0)
        recycler.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.divider, DividerViewFilter))
        recycler.addItemDecoration(DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.list_shadow_top_separator, ShadowViewFilter))
        updateWidgetPrompt()
        // loadFavourites sets loading, so the next call shows the progress bar. With no lines and
        // no stops to load, loading is already false again and the list or empty view shows
        // instead.
        loadFavourites()
        updateViewVisibility()
    }

    private fun deleteStop(stop: Stop) {
        // Storage is updated first, then reread, so the in-memory favourites used by
        // setupRecyclerView match it.
        favouritesPreferences.removeFavourite(stop.url)
        favourites = favouritesPreferences.loadFavourites()
        adapter.stops.remove(stop)
        adapter.notifyDataSetChanged()

        val message = getString(R.string.activity_favourites_deleted_stop)
        showSnackbar(message)

        updateViewVisibility()
    }

    private fun deleteJourney(planUri: PlanUri) {
        favouritesPreferences.removeFavourite(planUri.href)
        favourites = favouritesPreferences.loadFavourites()
        adapter.journeys.remove(planUri)
        adapter.notifyDataSetChanged()

        val message = getString(R.string.activity_favourites_deleted_journey)
        showSnackbar(message)

        updateViewVisibility()
    }

    private fun deleteLine(line: Line) {
        // Lines are removed by passing the Line object, while stops and journeys are removed by
        // their href.
        favouritesPreferences.removeFavourite(line)
        favourites = favouritesPreferences.loadFavourites()
        adapter.timetables.remove(line)
        adapter.notifyDataSetChanged()

        val message = getString(R.string.activity_favourites_deleted_timetable)
        showSnackbar(message)

        updateViewVisibility()
    }

    private fun updateViewVisibility() {
        if (!isFragmentReady) {
            return
        }

        // All three views are hidden first, so afterwards only one of the progress bar, the empty
        // view or the list is visible.
        progress_bar.visibility = View.GONE
        recycler.visibility = View.GONE
        empty.visibility = View.GONE

        if (loading) {
            progress_bar.visibility = View.VISIBLE
        } else if (adapter.isEmpty()) {
            // The empty view's buttons open the explore, lines and journey planner screens.
            empty.apply {
                stops.setOnClickListener(OpenExploreClickListener)
                timetables.setOnClickListener(OpenLinesClickListener)
                journeys.setOnClickListener(OpenJourneyPlannerClickListener)
            }.visibility = View.VISIBLE
        } else {
            recycler.visibility = View.VISIBLE
        }
    }

    private fun updateWidgetPrompt() {
        if (!isFragmentReady) {
            return
        }

        val context = context!!
        // On API 26 and up, a launcher that supports pin requests hides the prompt entirely.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = context.getSystemService(AppWidgetManager::class.java) as AppWidgetManager

            if(appWidgetManager.isRequestPinAppWidgetSupported) {
                widget_prompt_container.visibility = View.GONE
                return
            }
        }

        // This runs before loadFavourites in setupRecyclerView, so it judges the adapter before
        // this load adds lines and stops. Dismissing hides the prompt and records the dismissal in
        // promptsPreferences.
        if (adapter.isEmpty() && promptsPreferences.shouldShowFavouritesWidgetPrompt()) {
            widget_prompt_container.got_it_button.setOnClickListener { view ->
                widget_prompt_container.visibility = View.GONE
                promptsPreferences.dismissFavouritesWidgetPrompt()
                AnalyticsEvents.logFavouriteWidgetPromptDismissed(view.context)
                LegacyAnalyticsEvents.trackFavouritesWidgetPromptDismissed(view.context)
            }
            AnalyticsEvents.logFavouriteWidgetPromptShown(context)
            LegacyAnalyticsEvents.trackFavouritesWidgetPromptDisplayed(context)
            widget_prompt_container.visibility = View.VISIBLE
        } else {
            widget_prompt_container.visibility = View.GONE
        }
    }

    // isSuccess chooses a success snackbar or a long error one. With no context nothing is shown.
    private fun showSnackbar(message: String, isSuccess: Boolean = true) {
        context?.let {
            if (isSuccess) {
                val snackContainer = include_snackbar as CoordinatorLayout
                SnackbarHelper.createSuccessSnackbar(it, snackContainer, message).show()
            } else {
                val snackContainer = include_snackbar as CoordinatorLayout
                SnackbarHelper.createLongErrorSnackbar(it, snackContainer, message).show()
            }
        }
    }

    private fun showRetrySnackbar() {
        context?.let {
            // The progress bar is hidden while waiting. The retry action shows it again and reruns
            // loadFavourites, which does nothing if a load is still running.
            progress_bar.visibility = View.GONE
            val snackContainer = include_snackbar as CoordinatorLayout
            SnackbarHelper.createNetworkErrorSnackbar(it, snackContainer) {
                progress_bar.visibility = View.VISIBLE
                loadFavourites()
            }.show()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
