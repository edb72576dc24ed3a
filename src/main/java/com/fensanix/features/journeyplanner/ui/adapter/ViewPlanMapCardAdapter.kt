/*
 * Supplies ViewPager pages for a plan shown on a map: one card per plan step, then a feedback
 * card. Each page is an outer card layout that instantiateItem adds to the pager itself. It fills
 * the card with either the step row layout, bound through PlanStepViewHolder and restyled for a
 * single card, or a feedback layout whose button opens a feedback form. The card root serves as
 * the page key, so isViewFromObject and destroyItem work on that same view.
 */
package com.fensanix.features.journeyplanner.ui.adapter

import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.PagerAdapter
import com.fensanix.features.journeyplanner.api.PlanStep
import com.fensanix.features.journeyplanner.api.debugInfo
import com.fensanix.features.journeyplanner.ui.adapter.viewholder.PlanStepViewHolder
import com.fensanix.framework.util.feedback.FeedbackUtils
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.moose.databinding.ListJourneyPlannerPlanFeedbackCardBinding
import com.fensanix.moose.databinding.ListJourneyPlannerPlanStepBinding
import com.fensanix.moose.databinding.ListJourneyPlannerPlanStepCardBinding
import com.google.android.material.button.MaterialButton

class ViewPlanMapCardAdapter() : PagerAdapter() {

    private var searchHref : String = ""
    private val steps : MutableList<PlanStep> = ArrayList()
    private val items : MutableList<ItemWrapper> = ArrayList()

    /**
     * Unlike the list adapter, only a Feedback entry follows the steps, so four steps give a count
     * of five pages.
     */
    fun setPlanSteps(planSteps: List<PlanStep>, href: String) {
        this.searchHref = href
        return planSteps.let {
            steps.clear()
            items.clear()

             steps.addAll(it)
            items.addAll(it.map { ItemWrapper.Step(it) })

            items.add(ItemWrapper.Feedback)

            notifyDataSetChanged()
        }
    }

    override fun getCount(): Int = items.size

    /**
     * instantiateItem returns the card root as the page key, so a plain equality check matches a
     * page to its key.
     */
    override fun isViewFromObject(view: View, `obj`: Any) = view == `obj`

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // Card container
        val cardBinding = ListJourneyPlannerPlanStepCardBinding.inflate(
            container.layoutInflater,
            container,
            false
        )
        // The card is inflated without attaching and then added here, because a PagerAdapter must
        // put each page into the container itself.
        container.addView(cardBinding.root)

        // Card content
        val item = items[position]
        when (item) {
            is ItemWrapper.Step -> {
                val binding = ListJourneyPlannerPlanStepBinding.inflate(
                    cardBinding.root.layoutInflater,
                    cardBinding.cardContainer,
                    false
                )
                // The list's view holder is reused outside any RecyclerView only to bind the step;
                // no neighbouring step types are passed, unlike the list adapter.
                val viewHolder = PlanStepViewHolder(binding.root)
                cardBinding.cardContainer.addView(viewHolder.itemView)

                viewHolder.bind(item.planStep)
                // Customize design
                binding.time.visibility = VISIBLE
                binding.stepIndicator.visibility = GONE
                binding.pipeTop.visibility = GONE
                binding.pipeBottom.visibility = GONE
                binding.divider.visibility = GONE
                binding.extraSpace.visibility = GONE
                // The params are assigned back to the button so that the zeroed bottom margin is
                // applied.
                val layoutParams = binding.departuresButton.layoutParams as ConstraintLayout.LayoutParams
                layoutParams.bottomMargin = 0
                binding.departuresButton.layoutParams = layoutParams
            }
            is ItemWrapper.Feedback -> {
                val binding = ListJourneyPlannerPlanFeedbackCardBinding.inflate(
                    cardBinding.root.layoutInflater,
                    cardBinding.cardContainer,
                    false
                )
                cardBinding.cardContainer.addView(binding.root)

                binding.feedbackActionButton.setOnClickListener { v ->
                    Tracker.tappedInlineFeedback((v as MaterialButton).context)
                    // The debug info is built from steps and searchHref when the button is tapped,
                    // so it reflects the latest setPlanSteps call.
                    FeedbackUtils.openFeedbackForm(
                        v.context,
                        "JourneyPlannerPlanMapFragment",
                        steps.debugInfo(searchHref)
                    )
                }
            }
        }

        return cardBinding.root
    }

    override fun destroyItem(container: ViewGroup, position: Int, `obj`: Any) {
        // The cast relies on instantiateItem having returned the card root view as the key.
        container.removeView(`obj` as View)
    }

    sealed class ItemWrapper {
        data class Step(val planStep: PlanStep) : ItemWrapper()
        data object Feedback : ItemWrapper()
    }
}
