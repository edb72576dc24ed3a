/*
 * Row showing a plan's saving in smartphone charges, worked out from the distance summed over its
 * StopBoard steps.
 */
package com.fensanix.features.journeyplanner.ui.adapter.viewholder

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.journeyplanner.api.EnvironmentInfo
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.moose.R

/**
 * What a plan saves against making the same trip by car, counted over its bus and tram legs.
 */
class EnvironmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val image = itemView.findViewById<ImageView>(R.id.environment_image)
    private val text = itemView.findViewById<TextView>(R.id.environment_text)

    fun bind(steps: List<PlanStep>) {
        // Only StopBoard steps count. For example, two of them with distances 3 and 5 give 8, and
        // other step kinds add nothing.
        val distance = steps.filterIsInstance<PlanStep.StopBoard>().sumOf { it.distance }
        // A zero total hides the row, but the image and text are still set.
        itemView.visibility = if (distance > 0) View.VISIBLE else View.GONE
        image.setImageResource(SMARTPHONE_CHARGES.image)
        text.text = SMARTPHONE_CHARGES.asText(distance)
    }

    companion object {
        /** About 122 smartphone charges per kilogram of CO2. */
        private val SMARTPHONE_CHARGES = EnvironmentInfo(122f, R.plurals.environment_smartphone_charges, R.drawable.ic_environment)
    }
}
