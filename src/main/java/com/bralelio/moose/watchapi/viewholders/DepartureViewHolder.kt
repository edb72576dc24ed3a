/*
 * Fills one departure row from a StopVisit: the line badge, the destination, the due time and a
 * live indicator. Views are looked up once per holder. On every call, bind either sets or hides
 * each view, so a recycled row keeps nothing from its previous visit. DepartureTimes decides
 * whether the time is live (Expected), timetabled (Aimed) or something else. Only the live case
 * shows the animated icon, and every case shows displayTime.
 */
package com.bralelio.moose.watchapi.viewholders

import android.graphics.drawable.AnimationDrawable
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bralelio.moose.mooseapi.models.stopvisits.StopVisit
import com.bralelio.moose.mooseui.R
import com.bralelio.moose.mooseui.features.departureboard.DepartureTimes
import com.bralelio.moose.mooseui.view.LineTextView
import com.bralelio.util.DrawableUtils

class DepartureViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val lineView: LineTextView = itemView.findViewById(R.id.name)
    private val dueTimeView: TextView = itemView.findViewById(R.id.due_time)
    private val destinationView: TextView = itemView.findViewById(R.id.destination)
    private val liveIcon: AppCompatImageView = itemView.findViewById(R.id.live_icon)

    fun bind(stopVisit: StopVisit) {
        // With no line, the line view is hidden so a reused row shows no earlier line.
        stopVisit.line?.let {
            lineView.lines = arrayListOf(it)
            lineView.visibility = View.VISIBLE
            // The text size is set in dip, so the line badge stays at 12 units regardless of the
            // user's font scale.
            lineView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
        } ?: run {
            lineView.visibility = View.GONE
        }

        // A null destination clears the text and hides the view on a reused row.
        stopVisit.destinationName?.let {
            destinationView.text = it
            destinationView.visibility = View.VISIBLE
        } ?: run {
            destinationView.text = null
            destinationView.visibility = View.GONE
        }

        DepartureTimes.describeDeparture(itemView.context, stopVisit).let { pair ->
            when (pair.first) {
                DepartureTimes.TimeType.Expected -> {
                    // The resolved colour is not applied
                    ContextCompat.getColor(itemView.context, R.color.passenger_success_normal)

                    liveIcon.run {
                        setImageResource(R.drawable.ic_live_anim)
                        visibility = View.VISIBLE

                        drawable.let {
                            if (it is AnimationDrawable) {
                                // Rewinding to the first frame keeps a recycled row from resuming
                                // the animation partway through.
                                it.selectDrawable(0)
                                // The start is posted to the view's message queue, so it runs
                                // after the current bind finishes; the drawable is read again at
                                // that point.
                                post { (drawable as AnimationDrawable).start() }
                            }
                        }
                    }

                    dueTimeView.text = stopVisit.displayTime
                }

                DepartureTimes.TimeType.Aimed -> {
                    DrawableUtils.getTextStyleColor(itemView.context, R.style.PassengerBase1TextPrimary, R.color.passenger_dark_primary_text)
                    // The icon is hidden in the non-live cases, so a row reused from a live
                    // departure does not keep its animation showing.
                    liveIcon.visibility = View.GONE
                    dueTimeView.text = stopVisit.displayTime
                }

                else -> {
                    DrawableUtils.getTextStyleColor(itemView.context, R.style.PassengerBase1TextPrimary, R.color.passenger_dark_primary_text)
                    liveIcon.visibility = View.GONE
                    dueTimeView.text = stopVisit.displayTime
                }
            }
        }
    }
}
