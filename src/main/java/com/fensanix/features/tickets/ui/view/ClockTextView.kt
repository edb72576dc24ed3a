/*
 * A text view that shows the time from `currentTime` through `asClockDisplay` and redraws it about
 * once a second while attached to a window. Attaching creates a main-dispatcher scope and launches
 * `clockFlow` in it. Detaching cancels that scope, which ends the loop, and the next attach starts
 * a fresh one.
 */
package com.fensanix.features.tickets.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.fensanix.framework.di.DispatcherDelegate
import com.fensanix.framework.util.asClockDisplay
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

class ClockTextView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defaultStyle: Int = 0
) : AppCompatTextView(context, attrs, defaultStyle) {

  private var scope: CoroutineScope? = null
  private var job: Job = Job()

  /**
   * Assigning a new time source redraws at once, so the view doesn't show the old source's text
   * until the next tick.
   */
  var currentTime: () -> DateTime = {
    DateTime.now()
  }
    set(value) {
      field = value
      setCurrentTime()
    }

  override fun onAttachedToWindow() {
    super.onAttachedToWindow()
    scope = CoroutineScope(SupervisorJob() + DispatcherDelegate.main).also {
      job = clockFlow.launchIn(it)
    }
  }

  override fun onDetachedFromWindow() {
    super.onDetachedFromWindow()
    scope?.cancel()
    scope = null
  }

  private fun setCurrentTime() {
    // The supplier is called twice, so both arguments come from separate calls and can differ if
    // the supplier returns a new value each time.
    text = currentTime().asClockDisplay(currentTime())
  }

  /**
   * The flow is cold, so each `launchIn` runs its own loop. `yield` gives cancellation a chance
   * before the text is written, and `delay(1000)` spaces ticks by at least a second without
   * aligning them to second boundaries.
   */
  private val clockFlow: Flow<Unit> = flow {
    while (currentCoroutineContext().isActive) {
      yield()
      setCurrentTime()
      delay(1000)
    }
  }
}
