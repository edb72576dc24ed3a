/*
 * A Flexbox layout that shows the days, hours, minutes and seconds left until `expiryDate`,
 * refreshed about once a second while attached. Setting `expiryDate` redraws at once and replaces
 * the running countdown loop. Detaching cancels the scope, and the next attach starts a new loop.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.util.AttributeSet
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.IncludeCountdownContainerBinding
import com.google.android.flexbox.FlexboxLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.launchIn
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Interval
import org.joda.time.PeriodType

class CountdownTimerView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyle: Int = 0
) : FlexboxLayout(context, attrs, 0) {

  private var scope: CoroutineScope? = null
  private var job: Job = Job()

  /**
   * The old job is cancelled before a new launch so that only one loop writes the views. While
   * detached, `scope` is null, so no loop starts until the view is attached.
   */
  var expiryDate: DateTime = DateTime.now()
    set(value) {
      field = value
      bindViews()
      job.cancel()
      scope?.let { job = countdownFlow.launchIn(it) }
    }

  private val binding: IncludeCountdownContainerBinding
  /**
   * The flow is cold, so each `launchIn` starts an independent loop.
   */
  private val countdownFlow: Flow<Unit> = flow {
    while (currentCoroutineContext().isActive) {
      yield()
      bindViews()
      delay(1000)
    }
  }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    // Starts the per-second countdown for the current expiry date.
    scope = CoroutineScope(SupervisorJob() + DispatcherDelegate.main).also { job = countdownFlow.launchIn(it) }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    // Cancelling the scope also stops the running countdown job; a later attach restarts it.
    scope?.cancel()
    scope = null
  }

  init {
    removeAllViews()
    // `binding` has to be assigned here, before any `bindViews` call can reach it. Passing `this`
    // as the parent places the inflated views inside this layout.
    binding = IncludeCountdownContainerBinding.inflate(layoutInflater, this)
  }

  private fun bindViews() {
    val now = DateTime.now().withZone(DateTimeZone.UTC)
    val expiry = expiryDate.withZone(DateTimeZone.UTC)
    // Once expiry is not after now, `period` is null and every field below falls back to 0. The
    // day-time period type has no months or weeks, so 40 days left shows as 40 days.
    val period = if (expiry.isAfter(now)) Interval(now, expiry).toPeriod(PeriodType.dayTime()) else null

    // Milliseconds are dropped, so 59.8 s left shows as 59.
    val seconds = period?.seconds ?: 0
    val minutes = period?.minutes ?: 0
    val hours = period?.hours ?: 0
    val days = period?.days ?: 0

    binding.days.text = R.string.countdown_format.str(days)
    binding.hours.text = R.string.countdown_format.str(hours)
    binding.minutes.text = R.string.countdown_format.str(minutes)
    binding.seconds.text = R.string.countdown_format.str(seconds)

    // Highlight the countdown once less than an hour remains
    val color = if (days == 0 && hours == 0) {
      R.attr.error_primary.resolveColor(context)
    } else {
      R.attr.text_base1_primary.resolveColor(context)
    }

    arrayOf(
      binding.days,
      binding.daysTitle,
      binding.daysSeparator,
      binding.hours,
      binding.hoursTitle,
      binding.hoursSeparator,
      binding.minutes,
      binding.minutesTitle,
      binding.minutesSeparator,
      binding.seconds,
      binding.secondsTitle,
    ).forEach {
      it.setTextColor(color)
    }
  }
}
