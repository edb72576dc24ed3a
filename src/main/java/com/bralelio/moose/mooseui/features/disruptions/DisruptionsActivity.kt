/*
 * Shows a list of disruption alerts relative to a reference time, either passed in through the
 * intent or fetched through the injected use case. onCreate performs dependency injection, sets up
 * the list and its two decorations, and reads the optional "date" and "disruptions" extras.
 * Passed-in alerts are shown with pull-to-refresh disabled; otherwise refresh is enabled and
 * onDateTimeOk fetches. The dataLoaded flag is shared between onCreate, the refresh listener and
 * onDateTimeOk, and stops a fetch once data is present. Every display path ends in
 * onSearchCleared, which chooses between the empty state and the list from adapter.alerts.
 */
package com.bralelio.moose.mooseui.features.disruptions

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.bralelio.feedback.ReferralTracker
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.dialog.DateTimePickerDialog
import com.bralelio.moose.mooseui.cache.DisruptionCache
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.features.disruptions.viewholders.AlertViewHolder
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.mooseui.utils.LegacyAnalyticsEvents
import com.bralelio.moose.mooseapi.providers.DisruptionsUseCase
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.ui.DividerItemDecoration
import com.bralelio.ui.SnackbarHelper
import com.bralelio.util.DateUtils
import com.bralelio.util.DrawableUtils
import javax.inject.Inject
import org.joda.time.DateTime

class DisruptionsActivity : NavigationDrawerActivity() {
    @Inject lateinit var disruptionsHelper: DisruptionsUseCase
    @Inject lateinit var dataProvider: DisruptionCache

    /**
     * Becomes true once alerts come from the intent or from a successful fetch. While it is true,
     * onDateTimeOk returns at once.
     */
    private var dataLoaded: Boolean = false
    private val adapter = DisruptionAlertAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val appContext = application
        AppComponentHolder
                .getInstance(appContext)
                .component
                .inject(this)

        setContentView(R.layout.activity_disruptions_earlier)
        setSupportActionBar(findViewById(R.id.default_toolbar))

        with(findViewById<RecyclerView>(R.id.recycler)) {
            // Removes any decorations already attached, so only the two added below apply.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }

            layoutManager = LinearLayoutManager(this@DisruptionsActivity, RecyclerView.VERTICAL, false)
            // Draws a divider under an alert row unless the next row is view type 2 or this is the
            // last row. For example, with 4 items the row at position 3 never gets one.
            addItemDecoration(DividerItemDecoration(this@DisruptionsActivity, RecyclerView.VERTICAL, R.drawable.divider) { position, holder, adapter ->
                holder is AlertViewHolder &&
                        adapter.getItemViewType(position + 1) != 2 &&
                        position < adapter.itemCount - 1
            })
            // Draws the shadow separator for a type 5 row, for an alert row followed by a type 2
            // row, or for the last row. Because && binds tighter than ||, the alert check applies
            // only to the middle case.
            addItemDecoration(DividerItemDecoration(this@DisruptionsActivity, RecyclerView.VERTICAL, R.drawable.list_shadow_top_separator) { position, holder, adapter ->
                adapter.getItemViewType(position) == 5 ||
                        holder is AlertViewHolder &&
                        adapter.getItemViewType(position + 1) == 2 ||
                        position >= adapter.itemCount - 1
            })
            adapter = this@DisruptionsActivity.adapter
        }

        findViewById<ConstraintLayout>(R.id.disruptions_feedback_container).setOnClickListener {
            AnalyticsEvents.logDisruptionFeedbackPressed(this@DisruptionsActivity)
            LegacyAnalyticsEvents.trackTappedDisruptionsFeedbackPrompt(it.context)
            ReferralTracker.sendReferral(application, "DisruptionsActivity")
        }

        // We may have been passed a disruptions reference time.
        val referenceTime = intent.extras?.getSerializable("date") as DateTime? ?: DateTime.now()

        // The adapter holds the current reference time. The date picker below takes it as its
        // starting value and replaces it.
        adapter.referenceTime = referenceTime

        val formattedReferenceTime = DateUtils.formatDateTime(referenceTime, this)
        findViewById<TextView>(R.id.date_select_date).text = formattedReferenceTime

        findViewById<LinearLayout>(R.id.date_select).setOnClickListener {
            // Picking a time updates the label and the adapter and redraws the rows, but it does
            // not fetch again. onSearchCleared only re-evaluates which of the empty state and the
            // list is visible.
            DateTimePickerDialog(
                    it.context,
                    null,
                    adapter.referenceTime,
                    DateTimePickerDialog.OnTimeSelectedListener { newTime: DateTime, _ ->
                        val formattedTime = DateUtils.formatDateTime(newTime, this)
                        findViewById<TextView>(R.id.date_select_date).text = formattedTime
                        adapter.referenceTime = newTime
                        adapter.notifyDataSetChanged()
                        this.onSearchCleared()
                    }
            ).show()
        }

        findViewById<ImageView>(R.id.date_select_icon).setImageDrawable(
                DrawableUtils.getTintedDrawable(
                        this,
                        R.drawable.ic_timetable_calendar,
                        resources.getColor(R.color.passenger_accent_normal)
                )
        )

        // Check to see if disruptions were passed in as part of the intent
        val extras = intent.extras
        // When alerts come in the intent, pull-to-refresh is turned off and no fetch happens. A
        // null list becomes empty, which shows the empty state.
        if (extras != null && extras.containsKey("disruptions")) {
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = false
            adapter.alerts = extras.getParcelableArrayList("disruptions") ?: ArrayList()
            dataLoaded = true
            onSearchCleared()
        }

        // If disruptions were passed in disable the swipeToRefresh layout
        // If no disruptions were passed in then assume fetching of disruptions is required.
        if (!dataLoaded) {
            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isEnabled = true

            findViewById<SwipeRefreshLayout>(R.id.refresh_layout).setOnRefreshListener {
                // Cleared first; otherwise onDateTimeOk would return early and the refresh spinner
                // would never stop.
                dataLoaded = false
                onDateTimeOk()
            }

            // Initial fetch when no alerts were passed in.
            onDateTimeOk()
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsEvents.trackActivity(this)
    }

    /**
     * Starts a fetch unless data is already loaded. It shows the progress bar, then lets exactly
     * one callback restore the views.
     */
    private fun onDateTimeOk() {
        if (dataLoaded) return
        // Hide content and feedback while loading; every result path restores them through
        // onSearchCleared.
        findViewById<ProgressBar>(R.id.progress).visibility = View.VISIBLE
        findViewById<ConstraintLayout>(R.id.empty).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.recycler_container).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.disruptions_feedback_container).visibility = View.GONE
        // Only the success path stores the response in the cache and sets dataLoaded. Both error
        // paths leave it false, so the network snackbar's retry action and pull-to-refresh can
        // fetch again. A null error message falls back to the generic string.
        disruptionsHelper.fetchDisruptions(
                retrieved = { disruptions ->
                    dataProvider.updateDisruptions(disruptions)
                    dataLoaded = true
                    adapter.alerts = disruptions.embeds.alerts
                    adapter.notifyDataSetChanged()
                    onSearchCleared()
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing = false
                    findViewById<ConstraintLayout>(R.id.disruptions_feedback_container).visibility = View.VISIBLE
                },
                retrieveError = { errorMessage, _ ->
                    onSearchCleared()
                    findViewById<ConstraintLayout>(R.id.disruptions_feedback_container).visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing  = false
                    findViewById<View>(R.id.snackbar).visibility = View.VISIBLE
                    SnackbarHelper.createLongErrorSnackbar(this, findViewById(R.id.snackbar), errorMessage ?: getString(R.string.generic_unknown_error)).show()
                },
                networkError = {
                    onSearchCleared()
                    findViewById<ConstraintLayout>(R.id.disruptions_feedback_container).visibility = View.VISIBLE
                    findViewById<SwipeRefreshLayout>(R.id.refresh_layout).isRefreshing  = false
                    findViewById<View>(R.id.snackbar).visibility = View.VISIBLE
                    SnackbarHelper.createNetworkErrorSnackbar(this, findViewById(R.id.snackbar)) { onDateTimeOk() }.show()
                }
        )
    }

    /**
     * Hides the progress bar and shows exactly one of the empty state or the list. With 0 alerts
     * the empty view is visible and recycler_container is gone; with 1 or more it is the reverse.
     */
    private fun onSearchCleared() {
        findViewById<ProgressBar>(R.id.progress).visibility = View.GONE
        findViewById<ConstraintLayout>(R.id.empty).visibility = if (adapter.alerts.isEmpty()) View.VISIBLE else View.GONE
        // The empty state's button gets a listener that does nothing
        findViewById<ConstraintLayout>(R.id.empty).findViewById<Button>(R.id.buy_ticket).setOnClickListener(NoOpClickListener)
        findViewById<ConstraintLayout>(R.id.recycler_container).visibility = if (adapter.alerts.isNotEmpty()) View.VISIBLE else View.GONE
    }

    /**
     * One stateless instance is shared, so it is attached again on each call to onSearchCleared
     * without creating new objects.
     */
    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) = Unit
    }
}
