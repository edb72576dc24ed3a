/*
 * Shows the departures for one stop on a watch and keeps them refreshed. onCreate reads a Stop,
 * checks for connected nodes through WatchSender and sends a departures request keyed by the
 * stop's atcoCode. The reply arrives as a broadcast: departuresReceiver fills the list and starts
 * a Handler countdown on the timer bar, which requests again when the bar empties, so the loop
 * repeats; errorReceiver switches to the error view instead. The paused flag, set by onPause,
 * errors and onDestroy, holds the countdown without losing its place. Both receivers are
 * registered only between onResume and onPause.
 */
package com.bralelio.moose.watchapi.departures

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.support.wearable.activity.WearableActivity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.wear.widget.WearableRecyclerView

import com.bralelio.moose.mooseapi.models.stops.Stop
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.di.AppComponentHolder
import com.bralelio.moose.mooseui.utils.AnalyticsEvents
import com.bralelio.moose.watchapi.WatchAction
import com.bralelio.moose.watchapi.WatchPath
import com.bralelio.moose.watchapi.transport.WatchSender
import com.bralelio.util.ActivityHelper
import com.bralelio.util.ViewVisibilityManager

/**
 * Shows departures times for a specified stop
 */
class StopDeparturesActivity : WearableActivity() {

    companion object

    private lateinit var stop: Stop

    private var paused = false

    private val helper by lazy { WatchSender(this) }
    private var visits = arrayListOf<StopVisit>()
    private val adapter = StopVisitAdapter()
    private val stateSwitcher = ViewVisibilityManager(this)
    private val handler = Handler()

    /**
     * Each tick removes 10 from the timer bar and reposts itself after 100 ms; from 2000 that is
     * 199 ticks, about 20 seconds, before a new request is sent.
     */
    private val countdownRunnable: Runnable by lazy { Runnable {

        // While paused, it polls every 500 ms and leaves the bar untouched, so the countdown
        // continues from the same value.
        if (paused) {

            handler.postDelayed(countdownRunnable, 500L)
            return@Runnable
        }

        if (!ActivityHelper.isActivityAlive(this)) {
            return@Runnable
        }

        // The final step sends a request and does not repost; the next showDepartures resets the
        // bar and restarts the loop.
        val decreasedProgress = findViewById<ProgressBar>(R.id.timer_progress).progress - 10

        if (decreasedProgress > 0) {

            findViewById<ProgressBar>(R.id.timer_progress).progress = decreasedProgress

            handler.postDelayed(countdownRunnable, 100L)

        } else {

            val message = stop.atcoCode.toByteArray()

            helper.sendRequest(WatchPath.REQUEST_DEPARTURES, message)
        }
    } }

    /**
     * Sets paused so the countdown stops while the error and its retry button are shown; only
     * showDepartures or onResume clears it again.
     */
    private val errorReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent != null) {

                paused = true

                val message = intent.getStringExtra("message")

                stateSwitcher.showGroup(3)
                findViewById<TextView>(R.id.error).text = message
                findViewById<Button>(R.id.retry).setText(R.string.generic_retry)
                findViewById<Button>(R.id.retry).setOnClickListener { requestDepartures() }
            }
        }
    }

    private val departuresReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {

            if (intent != null) {

                // The reply is decoded by WatchAction.STOP_DEPARTURES and cast to a StopVisit
                // list.
                val list = WatchAction.STOP_DEPARTURES.extractData(intent) as ArrayList<StopVisit>

                showDepartures(list)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AppComponentHolder
                .getInstance(application)
                .component
                .inject(this)

        setContentView(R.layout.wearable_activity_stop_departures)

        intent.extras?.apply {

            stop = getParcelable<Stop>("stop") as Stop
        }

        // A Stop saved under the same "stop" key replaces the one from the launch intent.
        savedInstanceState?.apply {

            getParcelable<Stop>("stop")?.let { stop = it }
        }

        // Without a Stop there is no atcoCode to request, so the activity closes.
        if (::stop.isInitialized) {

            setAmbientEnabled()

            // Group numbers: 1 is the loading spinner, 2 is the list with the stop name and timer,
            // 3 is the error text with retry.
            stateSwitcher.addViewStateViews(1, arrayListOf<View>(findViewById<ProgressBar>(R.id.progress)))
            stateSwitcher.addViewStateViews(2, arrayListOf<View>(

                    findViewById<WearableRecyclerView>(R.id.recycler),
                    findViewById<AppCompatTextView>(R.id.stop_name),
                    findViewById<ProgressBar>(R.id.timer_progress))
            )
            stateSwitcher.addViewStateViews(3, arrayListOf<View>(

                    findViewById<TextView>(R.id.error),
                    findViewById<Button>(R.id.retry)))
            stateSwitcher.showGroup(1)

            findViewById<AppCompatTextView>(R.id.stop_name).text = stop.commonName

            val recycler = findViewById<WearableRecyclerView>(R.id.recycler)
            recycler.adapter = adapter
            recycler.setClipToPadding(true)
            recycler.layoutManager = LinearLayoutManager(recycler.context)

            recycler.addOnChildAttachStateChangeListener(LiveIconListener(recycler))

            // Requests are sent only when a node is connected. The view changes are posted with
            // runOnUiThread.
            helper.fetchConnectedNodeIds { nodeIDs ->

                if (nodeIDs.isEmpty()) {

                    runOnUiThread {

                        stateSwitcher.showGroup(3)

                        findViewById<TextView>(R.id.error).setText(R.string.no_devices)

                        findViewById<Button>(R.id.retry).setOnClickListener { requestDepartures() }
                    }

                } else {

                    requestDepartures()
                }
            }

        } else {

            finish()
        }
    }

    override fun onResume() {
        super.onResume()

        registerReceiver(errorReceiver, WatchAction.ERROR.intentFilter)
        registerReceiver(departuresReceiver, WatchAction.STOP_DEPARTURES.intentFilter)

        // Clearing paused here also resumes a countdown that was stopped by an error.
        paused = false

        AnalyticsEvents.trackActivity(this)
    }

    override fun onPause() {
        super.onPause()

        unregisterReceiver(errorReceiver)
        unregisterReceiver(departuresReceiver)

        paused = true
    }

    private fun requestDepartures() {

        val message = stop.atcoCode.toByteArray()
        helper.sendRequest(WatchPath.REQUEST_DEPARTURES, message)
    }

    private fun showDepartures(list: ArrayList<StopVisit>) {

        stateSwitcher.showGroup(2)

        adapter.setStopVisits(list)

        // This is the starting point from which the 100 ms ticks drain the bar.
        findViewById<ProgressBar>(R.id.timer_progress).progress = 2000

        paused = false

        handler.post(countdownRunnable)

        // With no departures, group 2 stays visible, but the error text is shown in it and retry
        // is hidden, while the countdown still schedules the next request.
        if (list.isEmpty()) {

            findViewById<TextView>(R.id.error).visibility = View.VISIBLE
            findViewById<TextView>(R.id.error).setText(R.string.wearable_no_departures_available)

            findViewById<Button>(R.id.retry).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        paused = true
        // Removes the pending tick so the countdown does not run after destruction.
        handler.removeCallbacks(countdownRunnable)
        stateSwitcher.clear()
    }
}
