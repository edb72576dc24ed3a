/*
 * Backs a sectioned RecyclerView list of lines: a favourites heading, the favourite lines, an
 * all-lines heading and all lines, each narrowed by a case-insensitive text filter. Assigning
 * items or favourites reruns the filterText setter, which rebuilds both filtered lists, and then
 * notifies the base adapter. Binding a line collects its network changes by id and hands
 * operators, disruptions and the filter text to the line holder. An optional FeedbackLine
 * placeholder can sit mid-list until its holder's callback removes it.
 */
package com.fensanix.features.lines.ui.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineOperator
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.lines.ui.adapter.viewholder.LineViewHolder
import com.fensanix.features.lines.ui.adapter.viewholder.NetworkChangeViewHolder
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.feedback.viewholder.FeedbackViewHolder
import com.fensanix.framework.util.inflate
import com.fensanix.framework.view.adapter.MultiListRecyclerAdapter
import com.fensanix.framework.view.holder.TitleViewHolder
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.deduplicate
import com.fensanix.moose.util.toAbsLink
import javax.inject.Inject

@FeatureScope
@Deprecated("replaced by Services")
class LinesAdapter @Inject constructor() : MultiListRecyclerAdapter<RecyclerView.ViewHolder>() {

    /**
     * Each type constant is also the index of its sub-list in getLists, and isEndOfSubList indexes
     * _lists by view type.
     */
    companion object {
        const val TYPE_FAVOURITE_TITLE = 0
        const val TYPE_FAVOURITES = 1
        const val TYPE_LINES_TITLE = 2
        const val TYPE_LINES = 3
        const val TYPE_FEEDBACK = 999
    }

    /**
     * Evaluated on every access, so filtering follows the current feature config.
     */
    val showOperatorNames get() =  mooseComponent().features().get(ConfigFeatureKey.operatorNames) == true

    var showFeedback: Boolean = false

    /**
     * An empty filterText matches every line, since contains("") is true; the operator name is
     * checked only while operator names are shown.
     */
    private val filterLogic = fun(item: Line): Boolean {
        return (item.longNameWithLinkedLines.contains(filterText, true) || item.description.contains(filterText, true) || item.detail?.contains(filterText, true) == true
                || (showOperatorNames && item.operatorName != null && item.operatorName?.contains(filterText, true) == true))
    }

    /**
     * The setter does not notify the adapter itself; the items and favourites setters call
     * notifyListSetChanged after reassigning it.
     */
    var filterText = ""
        set(value) {
            field = value

            // Filter data sets
            filteredItems = items.filter(filterLogic) as ArrayList<Line>
            // A line is a favourite only if the absolute form of its href is in favourites.
            filteredFavourites = items.filter {favourites.contains(it.href.toAbsLink())}
                .filter(filterLogic) as ArrayList<Line>
        }

    var favourites = arrayListOf<Link>()
        set(value) {
            // When a different list instance arrives, the previous one is emptied before being
            // replaced.
            if (field !== value) field.clear()
            field = value
            // Self-assignment reruns the filterText setter so the favourites sub-list follows the
            // new set.
            filterText = filterText
            notifyListSetChanged()
        }

    var operators = emptyMap<String, LineOperator>()

    var changes = emptyMap<Line, List<JNetworkChange>>()

    var disruptions: List<DisruptionAlert> = arrayListOf()

    var items = arrayListOf<Line>()
        set(value) {
            if (field !== value) field.clear()
            field = value.deduplicate()

            // The feedback row goes at the middle index: with 7 lines it is inserted at index 3,
            // ahead of the fourth line.
            if (showFeedback && field.count() > 0) {
                field.add(field.count()/2, FeedbackLine())
            }

            filterText = filterText
            notifyListSetChanged()
        }

    /**
     * Starts as the same instance as items until the filterText setter first runs.
     */
    private var filteredItems = items

    private var filteredFavourites = arrayListOf<Line>().apply {
        addAll(items.filter { favourites.contains(it.href.toAbsLink()) })
    }

    override fun getLists(): ArrayList<ArrayList<out Any>> {
        val lists = arrayListOf<ArrayList<out Any>>()
        // The heading sub-list is always added, even when empty, so every sub-list keeps its fixed
        // index.
        arrayListOf<Any>().apply {
            if (filteredFavourites.isNotEmpty()) {
                add(R.string.tt_favs_header)
            }
        }.let {
            lists.add(TYPE_FAVOURITE_TITLE, it)
            lists.add(TYPE_FAVOURITES, filteredFavourites)
        }

        arrayListOf<Any>().apply {
            // With no favourites at all, the lines are listed without a heading.
            if (favourites.isNotEmpty() && filteredItems.isNotEmpty()) {
                add(R.string.tt_all_services_header)
            }
        }.let {
            lists.add(TYPE_LINES_TITLE, it)
            lists.add(TYPE_LINES, filteredItems)
        }

        return lists
    }

    override fun getItemViewType(position: Int): Int {
        // The position >= 0 check skips lookups for negative positions; a FeedbackLine overrides
        // the type it would otherwise get.
        if (position >= 0 && getItem(position) is FeedbackLine) {
            return TYPE_FEEDBACK
        }

        return super.getItemViewType(position)
    }
    fun isEndOfSubList(position: Int): Boolean {
        val type = getItemViewType(position)
        val realPosition = getRealItemPosition(position)
        // True when the offset from getRealItemPosition is at or past the last index of its
        // sub-list; a type outside _lists compares against size 0, giving -1.
        return realPosition >= with(_lists) { if (type in indices) this[type] else arrayListOf() }.size - 1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_FAVOURITE_TITLE -> {
                TitleViewHolder(parent.inflate(R.layout.list_separator_title))
            }
            TYPE_FAVOURITES -> {
                LineViewHolder(parent.inflate(R.layout.list_line))
            }
            TYPE_LINES_TITLE -> {
                TitleViewHolder(parent.inflate(R.layout.list_separator_title))
            }
            TYPE_LINES -> {
                LineViewHolder(parent.inflate(R.layout.list_line))
            }
            TYPE_FEEDBACK -> {
                 FeedbackViewHolder(parent.inflate(R.layout.list_feedback))
            }
            else -> throw IllegalArgumentException("View holder for $viewType not handled")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FeedbackViewHolder -> holder.bind {
                // Removing the row from both lists keeps later filtering and getItem from
                // returning it, and only that one row is notified.
                showFeedback = false
                items.removeAll { it is FeedbackLine }
                filteredItems.removeAll { it is FeedbackLine }

                notifyItemRemoved(position)
            }
            is NetworkChangeViewHolder -> holder.bind(getItem(position) as Link)
            is TitleViewHolder -> {
                val title = getItem(position) as Int
                holder.bind(str(title))
            }
            is LineViewHolder -> {
                val line = getItem(position) as Line

                // Look up the changes by line id rather than by equality.
                val changesToLineWithId = changes.keys.firstOrNull { it.id == line.id  } ?: line
                val changesToLine = changes[changesToLineWithId] ?: arrayListOf()

                // Also gathers changes on lines this line links to, matched by id.
                val areAlsoAffectedBy = changes.filterKeys { affectedLine ->
                            line.links.lines.any { affectedLine.id == it.id }
                        }.values
                        .flatMap { it }

                // A change reached both directly and through a linked line is kept once.
                val affectedBy = (changesToLine + areAlsoAffectedBy).distinctBy { it.id }

                holder.bind(line, operators, disruptions, affectedBy, filterText)
            }
        }
    }


    /**
     * Parcels as a single int; CREATOR reads that int back and returns a fresh instance, so no
     * other state travels.
     */
    class FeedbackLine : Line("feedback") {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<FeedbackLine> {
                override fun createFromParcel(parcel: Parcel): FeedbackLine {
                    parcel.readInt()
                    return FeedbackLine()
                }

                override fun newArray(size: Int): Array<FeedbackLine?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }
}
