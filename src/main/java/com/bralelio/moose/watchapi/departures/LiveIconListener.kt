package com.bralelio.moose.watchapi.departures

import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView
import androidx.wear.widget.WearableRecyclerView

import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.moose.mooseui.R

/**
 * Restarts the live icon animations of the listed items whenever a child is attached.
 */
internal class LiveIconListener(private val recycler: WearableRecyclerView) : RecyclerView.OnChildAttachStateChangeListener {

    /**
     * Any child attaching restarts every animation from position 0 to the last visible position,
     * so all icons stay in step.
     */
    override fun onChildViewAttachedToWindow(view: View) {

        // A negative result means no position to animate, so nothing runs.
        (recycler.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
                .takeIf { it >= 0 }
                ?.apply { (0..this).forEach(::animateItem) }
    }

    private fun animateItem(position: Int) =
            recycler.layoutManager!!.findViewByPosition(position)
                    ?.findViewById<ImageView>(R.id.live_icon)
                    ?.takeIf { it.drawable is AnimationDrawable }
                    ?.apply {

                        with(drawable as AnimationDrawable) {
                            stop()
                            // Stopping and rewinding to frame 0 before start makes recycled views
                            // restart from the first frame rather than resume mid-cycle.
                            selectDrawable(0)
                            start()
                        }
                    }

    override fun onChildViewDetachedFromWindow(view: View) = Unit
}
