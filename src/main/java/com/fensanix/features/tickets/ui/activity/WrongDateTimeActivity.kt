/*
 * Shows why the device clock or time zone disagrees with the server and offers a shortcut to the
 * system date settings. Each resume asks DateTimeRepository to recheck, while bindVm collects
 * clientTimeState during the started lifecycle and fills two detail rows that bindUi first hides.
 * An Invalid state reveals a time row when the formatted device and London times differ, and a
 * zone row when the zone is unexpected; an Error state puts a help text in the time row. The
 * screen closes itself when a Valid state follows an Error, which it tracks through lastState.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.provider.Settings.ACTION_DATE_SETTINGS
import android.view.View
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.repository.DateTimeRepository
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityWrongDateTimeMoreInfoBinding
import com.google.android.material.button.MaterialButton
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import org.joda.time.format.DateTimeFormat

class WrongDateTimeActivity : BaseActivity() {

    companion object {
        const val DATE_FORMAT = "dd/MM/yyyy"
        const val TIME_FORMAT = "HH:mm"
    }

    override val injector: ((Context) -> Unit) = { ticketsComponent().inject(this) }
    override val binding: ActivityWrongDateTimeMoreInfoBinding by ViewBindingPropertyDelegate(ActivityWrongDateTimeMoreInfoBinding::inflate)
    @Inject
    internal lateinit var dateTimeRepository: DateTimeRepository
    private var lastState: DateTimeRepository.ClientState? = null

    override fun onResume() {
        super.onResume()
        // Rechecks on every resume, so coming back from the settings screen opened below refreshes
        // the state collected in bindVm.
        dateTimeRepository.checkDateTime(lifecycleScope)
    }

    override fun bindUi() {
        displayUp = true
        binding.wrongDateTimeSettingsButton.setOnClickListener { view ->
            view as MaterialButton
            Tracker.tappedDateTimeSetting(this)
            startActivity(Intent(ACTION_DATE_SETTINGS))
        }
        // Both detail rows start hidden; only the Invalid and Error branches in bindVm make them
        // visible, and nothing here hides them again.
        binding.wrongDateTimeMoreInfoDetailsTime.visibility = View.GONE
        binding.wrongDateTimeMoreInfoDetailsTimezone.visibility = View.GONE
    }

    override fun bindVm() {
        dateTimeRepository.clientTimeState
                .flowWithLifecycle(lifecycle)
                .onEach { state ->
                    when (state) {
                        is DateTimeRepository.ClientState.Valid -> if (lastState is DateTimeRepository.ClientState.Error) {
                            finish()
                        }
                        is DateTimeRepository.ClientState.Invalid -> {
                            // Chooses the format: on the same calendar day it is just HH:mm,
                            // otherwise the pattern HH:mm dd/MM/yyyy, so the differing days are
                            // visible.
                            val onSameDay = LocalDate(state.current).isEqual(LocalDate(state.expected))
                            val formatter = if (onSameDay) {
                                DateTimeFormat.forPattern(TIME_FORMAT)
                            } else {
                                DateTimeFormat.forPattern("$TIME_FORMAT $DATE_FORMAT")
                            }
                            val timeZone = TimeZone.getDefault().getID()
                            val expectedClientTime = state.current.toDateTime(DateTimeZone.forID(timeZone))
                            // The server side is always rendered in Europe/London, and that zone
                            // ID also fills the time zone message.
                            val expectedServerTime = state.expected.toDateTime(DateTimeZone.forID("Europe/London"))
                            val clientTimeString = formatter.print(expectedClientTime)
                            val severTimeString = formatter.print(expectedServerTime)

                            // The comparison is on formatted text, so times that differ by less
                            // than a minute, such as 10:00:05 and 10:00:50, both print 10:00 and
                            // the row stays hidden.
                            if (clientTimeString != severTimeString) {
                                binding.wrongDateTimeMoreInfoDetailsTime.text =
                                    str(R.string.server_time_server_time, clientTimeString, severTimeString)
                                binding.wrongDateTimeMoreInfoDetailsTime.visibility = View.VISIBLE
                            }

                            if (!state.timezoneExpected) {
                                binding.wrongDateTimeMoreInfoDetailsTimezone.text =
                                    str(R.string.server_timezone_inncorrect, timeZone, expectedServerTime.zone.id)
                                binding.wrongDateTimeMoreInfoDetailsTimezone.visibility = View.VISIBLE
                            }
                        }
                        is DateTimeRepository.ClientState.Error -> {
                            binding.wrongDateTimeMoreInfoDetailsTime.text =
                                str(R.string.server_time_help_title)
                            binding.wrongDateTimeMoreInfoDetailsTime.visibility = View.VISIBLE
                        }
                    }
                    // Recorded after handling so that the next emission's Valid branch can see
                    // whether it follows an Error.
                    lastState = state
                }
                .launchIn(lifecycleScope)
    }
}
