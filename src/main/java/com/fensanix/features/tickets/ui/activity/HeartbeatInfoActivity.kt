/*
 * Shows when tickets were last synced with the server, how long may pass between syncs, and
 * whether the connection state is healthy, and lets the user force a sync. bindUi fills every view
 * from HeartbeatPreferences and HeartbeatRepository and runs again on each resume. The refresh
 * button fetches tickets through TicketsApiService, saves them to TicketsDatabaseSource, stamps
 * the refresh time, reschedules both ticket workers and rebinds.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.tickets.TicketsApiService
import com.fensanix.api.preference.HeartbeatPreferences
import com.fensanix.api.repository.HeartbeatRepository
import com.fensanix.features.tickets.api.source.TicketsDatabaseSource
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.tickets.ui.view.helper.HeartbeatViewHelper
import com.fensanix.framework.framework
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.asTimeString
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setImageResource
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.puffin.databinding.ActivityHeartbeatAboutBinding
import com.fensanix.puffin.util.PuffinTracker
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Seconds

class HeartbeatInfoActivity : BaseActivity() {

    override val binding by ViewBindingPropertyDelegate(inflater = ActivityHeartbeatAboutBinding::inflate)

    /**
     * Fills the lateinit fields below from the tickets component; reading any of them before this
     * runs throws UninitializedPropertyAccessException.
     */
    override val injector: (Context) -> Unit = { ticketsComponent().inject(this) }

    @Inject
    internal lateinit var heartbeatPreferences: HeartbeatPreferences

    @Inject
    internal lateinit var heartbeatRepository: HeartbeatRepository

    @Inject
    internal lateinit var ticketsDatabase: TicketsDatabaseSource

    @Inject
    @HalApi
    internal lateinit var ticketsService: TicketsApiService

    override fun bindUi() {
        displayUp = true
        // With no recorded refresh date, the title keeps whatever text it already had.
        heartbeatPreferences.getLastRefreshDate()?.let {
            binding.heartbeatTitle.text = HeartbeatViewHelper.heartbeatLastConnectedText(it)
        }
        // The raw seconds value is wrapped in Joda Seconds so asTimeString can format it for the
        // label.
        binding.heartbeatText.text =
            str(
                com.fensanix.puffin.R.string.heartbeat_label,
                Seconds.seconds(heartbeatRepository.getMaxSecondsBeforeRefresh()).asTimeString()
            )
        // Any one of the three repository checks is enough to show the bad-connection icon, error
        // colour and unavailable description; the good state shows only when all three are false.
        if (heartbeatRepository.hasClockSetBack() || heartbeatRepository.disableTravel() || heartbeatRepository.warnUser()) {
            binding.heartbeatStatusIcon.setImageResource(
                com.fensanix.puffin.R.drawable.ic_connection_bad,
                com.fensanix.puffin.R.attr.error_primary.resolveColor(this)
            )
            binding.heartbeatStatusIcon.contentDescription = str(com.fensanix.puffin.R.string.content_description_heartbeat_connection_unavailable)
            binding.heartbeatTitle.setTextColor(com.fensanix.puffin.R.attr.error_primary.resolveColor(this))
        } else {
            binding.heartbeatStatusIcon.setImageResource(
                com.fensanix.puffin.R.drawable.ic_connection_good,
                com.fensanix.puffin.R.attr.success_primary.resolveColor(this)
            )
            binding.heartbeatStatusIcon.contentDescription = str(com.fensanix.puffin.R.string.content_description_heartbeat_connection_ok)
            binding.heartbeatTitle.setTextColor(com.fensanix.puffin.R.attr.text_base1_primary.resolveColor(this))
        }
        // The button is hidden while the request runs, so it cannot be tapped again until
        // refreshHeartbeat brings it back.
        binding.refreshHeartbeatButton.setOnClickListener {
            PuffinTracker.tappedHeartbeatRefresh(this)
            binding.refreshHeartbeatButton.visibility = View.GONE
            binding.heartbeatProgressBar.visibility = View.VISIBLE
            refreshHeartbeat()
        }
        // Every bind ends with the spinner hidden, so rebinding after a refresh leaves only the
        // button showing.
        binding.heartbeatProgressBar.visibility = View.GONE
    }

    override fun onResume() {
        super.onResume()
        bindUi()
    }

    private fun refreshHeartbeat() {
        // launchWhenResumed runs this block only while the activity is at least resumed and
        // suspends it otherwise, so the view updates below land on a visible screen.
        lifecycleScope.launchWhenResumed {
            val response = ticketsService.getUserTickets()
            binding.heartbeatProgressBar.visibility = View.GONE
            binding.refreshHeartbeatButton.visibility = View.VISIBLE
            if (response is ApiResponse.Success) {
                // The refresh time is the device clock at the moment the successful response is
                // handled.
                heartbeatPreferences.recordRefreshDate(DateTime())
                heartbeatPreferences.setDatabaseCleared(false)
                // A null embeds or userTickets list is saved as an empty list.
                ticketsDatabase.saveTickets(response.data.embeds?.userTickets ?: ArrayList())
                // Rebinding after the save shows the new last-refresh time and re-evaluates the
                // status icon.
                bindUi()
                framework().uiModules().filterIsInstance<TicketsUiModule>().firstOrNull()?.apply {
                    scheduleHeartbeatWorker()
                    scheduleExpiredTicketWorker()
                }
            } else if (response is ApiResponse.Error) {
                bindUi()
                response.showSnackbar(snackbar)
            }
        }
    }
}
