/*
 * Builds the rows of a departure board. Each StopVisit becomes a numbered departure row, and a
 * feedback prompt row may be slotted in after the sixth departure. Assigning stopVisits rebuilds
 * the private items list and redraws the list. getItemViewType, onCreateViewHolder,
 * onBindViewHolder and getItemCount all read that same items list, so view types and bound data
 * stay in step. originalHref is passed unchanged to every departure row, and rows already bound
 * keep the old value until they are bound again.
 */
package com.fensanix.features.departureboard.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.stops.StopVisit
import com.fensanix.features.departureboard.ui.adapter.viewholders.DepartureViewHolder
import com.fensanix.framework.databinding.ListFeedbackBinding
import com.fensanix.framework.di.AppContext
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.accessibilityOptionsEnabled
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.feedback.preference.FeedbackPromptPreferences
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import com.fensanix.moose.databinding.ListStopVisitBinding
import javax.inject.Inject

@FeatureScope
class DepartureBoardAdapter @Inject constructor(
    @AppContext val context: Context,
    val feedbackPrefs: FeedbackPromptPreferences
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        /**
         * Zero-based index of the feedback row in items, which puts it after the first six
         * departures; dismissing the prompt removes the row at this same index.
         */
        private const val FEEDBACK_POSITION = 6
    }

    var originalHref: String = ""

    var stopVisits: List<StopVisit> = emptyList()
        set(value) {
            field = value
            // Each visit gets a 1-based position and the visit count, not the item count, for its
            // accessibility text; for example, 10 visits give entries 1/10 through 10/10 even when
            // a feedback row is added.
            val newItems = mutableListOf<ItemWrapper>().apply {
                value.forEachIndexed { index, visit ->
                    add(ItemWrapper.StopVisitView(visit, index + 1, value.size))
                }

                // The prompt is added only when there are more than six departures: 7 visits give
                // 8 items with feedback at position 6, while exactly 6 visits get no prompt.
                // showFeedback is read again on every assignment.
                if (size > FEEDBACK_POSITION && showFeedback) {
                    add(FEEDBACK_POSITION, ItemWrapper.FeedbackView)
                }
            }
            items = newItems
            // The old and new lists are not compared, so every row is rebound.
            notifyDataSetChanged()
        }

    private var items = emptyList<ItemWrapper>()
        set(value) {
            field = value
        }

    /**
     * False when the preferences say not to prompt or when accessibility options are on, so those
     * users never get the feedback row.
     */
    private val showFeedback
        get() = feedbackPrefs.showPrompt() && !context.accessibilityOptionsEnabled()


    override fun getItemViewType(position: Int): Int {
        return codeOf(items[position])
    }


    sealed class ItemWrapper {
        data class StopVisitView(
            val stopVisit: StopVisit,
            val index: Int,
            val total: Int
        ) : ItemWrapper()

        data object FeedbackView : ItemWrapper()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // View types must equal the class hash code of one of the two wrapper types; any other
            // value throws.
            ItemWrapper.StopVisitView::class.java.hashCode() -> {
                val binding = ListStopVisitBinding.inflate(parent.layoutInflater, parent, false)
                DepartureViewHolder(binding.root)
            }

            ItemWrapper.FeedbackView::class.java.hashCode() -> {
                val binding = ListFeedbackBinding.inflate(parent.layoutInflater, parent, false)
                FeedbackViewHolder(binding.root)
            }

            else -> throw IllegalArgumentException("Unhandled viewtype $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (item) {
            is ItemWrapper.StopVisitView -> {
                if (holder is DepartureViewHolder) {
                    holder.bind(
                        item.stopVisit,
                        originalHref,
                        item.index,
                        item.total
                    )
                }
            }

            ItemWrapper.FeedbackView -> {
                if (holder is FeedbackViewHolder) {
                    holder.bind {
                        //Dismiss feedback
                        items =
                            items.toMutableList().apply {
                                // The row is dropped from items before the RecyclerView is
                                // notified, so getItemCount already returns the smaller size when
                                // the removal is applied.
                                removeAt(FEEDBACK_POSITION)
                            }
                        notifyItemRemoved(position)
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
