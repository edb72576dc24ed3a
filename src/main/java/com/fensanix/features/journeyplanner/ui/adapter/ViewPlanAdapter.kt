/*
 * Shows a journey plan as a vertical list: one row per plan step, then an environment row and a
 * feedback row. setPlanSteps rebuilds two lists together. steps holds the raw PlanStep values,
 * which the trailing rows need. items holds the wrapped rows that drive positions and view types.
 * A row's view type comes from its wrapper class, and onCreateViewHolder turns that value back
 * into the matching holder and layout.
 */
package com.fensanix.features.journeyplanner.ui.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.EnvironmentViewHolder
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.FeedbackViewHolder
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.PlanStepViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.moose.R

class ViewPlanAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Counts only plan steps, while getItemCount also counts the two trailing rows; three steps
     * give stepCount 3 and getItemCount 5.
     */
    val stepCount : Int
        get() = steps.size

    override fun getItemCount(): Int {
        return items.size
    }

    var stepClick : (PlanStep, Int) -> Unit = { _, _ -> }

    private var searchHref : String = ""
    private val steps : MutableList<PlanStep> = ArrayList()
    private val items : MutableList<ItemWrapper> = ArrayList()

    /**
     * Both lists are cleared and refilled before notifyDataSetChanged, so steps and the Step
     * entries in items stay in the same order.
     */
    fun setPlanSteps(planSteps: List<PlanStep>, href: String) {
        this.searchHref = href
        return planSteps.let {
            steps.clear()
            items.clear()
            
            steps.addAll(it)
            items.addAll(it.map { ItemWrapper.Step(it) })

            // These two rows are appended even when planSteps is empty, so an empty plan still
            // shows two rows.
            items.add(ItemWrapper.Environment)
            items.add(ItemWrapper.Feedback)

            notifyDataSetChanged()
        }
    }

    // The view type is the hash of the wrapper class
    override fun getItemViewType(position: Int): Int {
        return items[position]::class.java.hashCode()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            when (viewType) {
                // Each branch must use the same hash that getItemViewType produces; a new
                // ItemWrapper subtype without a branch here ends in the exception below.
                ItemWrapper.Step::class.java.hashCode() -> PlanStepViewHolder(
                        parent.inflate(R.layout.list_journey_planner_plan_step, false))
                ItemWrapper.Environment::class.java.hashCode() -> EnvironmentViewHolder(
                        parent.inflate(R.layout.list_journey_planner_environment, false))
                ItemWrapper.Feedback::class.java.hashCode() -> FeedbackViewHolder(
                        parent.inflate(R.layout.list_journey_planner_plan_feedback, false))
                else -> throw IllegalArgumentException("Unhandled holder for type $viewType")
            }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is PlanStepViewHolder -> {
                // Neighbours are looked up by adapter position; the safe cast yields null for the
                // first step and for the last step, whose next item is Environment, and only the
                // neighbour's class is passed on.
                val previousStepNullable = items.getOrNull(position - 1) as? ItemWrapper.Step
                val previousStep = previousStepNullable?.planStep?.javaClass

                val nextStepNullable = items.getOrNull(position + 1) as? ItemWrapper.Step
                val nextStep = nextStepNullable?.planStep?.javaClass

                val planStep = (items[position] as ItemWrapper.Step).planStep
                holder.bind(planStep, previousStep, nextStep)
                // The lambda captures the position from bind time, which stays correct because
                // every data change rebinds all rows.
                holder.itemView.setOnClickListener { stepClick(planStep, position) }
            }
            is EnvironmentViewHolder -> holder.bind(steps)
            is FeedbackViewHolder -> holder.bind(steps, searchHref)
        }
    }

    sealed class ItemWrapper {
        data class Step(val planStep: PlanStep) : ItemWrapper()
        data object Environment : ItemWrapper()
        data object Feedback : ItemWrapper()
    }
}
