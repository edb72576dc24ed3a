/*
 * Turns the results of setTopups into one flat, ordered RecyclerView list of mixed rows: optional
 * operator and coverage headers, favourite topups, a voucher redeem row, a location permission
 * row, plain topups, categories (optionally under group headings), a user header and a feedback
 * row. Each entry in items is mapped to a view type in getItemViewType, inflated in
 * onCreateViewHolder and bound in onBindViewHolder, which reads the adapter's own flags. Setting
 * locationFilter reorders categories into three recommended rows, an expand row and the full list,
 * which stays hidden until isExpanded is set. The setters for showPermission and locationFilter
 * change items without notifying, so a refresh must follow them.
 */
package com.fensanix.features.tickets.ui.adapter

import android.location.Location
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.common.ApiGroup
import com.fensanix.api.features.common.Operator
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.tickets.ui.activity.TopupsListActivity
import com.fensanix.features.tickets.ui.adapter.viewholders.ActionExpandViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.CoverageCategoryViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.CoverageHeaderViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.LocationPermissionViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.OperatorHeaderViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.RedeemVoucherViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.TicketFeedbackViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.TopupCategoryViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.TopupViewHolder
import com.fensanix.features.tickets.ui.adapter.viewholders.UserHeaderViewHolder
import com.fensanix.features.vouchers.di.VouchersUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.inflate
import com.fensanix.framework.view.holder.SectionViewHolder
import com.fensanix.puffin.R
import com.fensanix.user.di.userComponent
import javax.inject.Inject

class TopupListAdapter @Inject constructor(val picassoDelegate: PicassoDelegate) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type ids returned by getItemViewType; TYPE_NONE renders an empty view for categories
     * hidden while collapsed.
     */
    companion object {
        const val TYPE_USER_HEADER = 0
        const val TYPE_OPERATOR_HEADER = 1
        const val TYPE_COVERAGE_HEADER = 2
        const val TYPE_FAVOURITE_TOPUP = 3
        const val TYPE_VOUCHER_REDEEM = 4
        const val TYPE_TOPUP = 5
        const val TYPE_CATEGORY = 6
        const val TYPE_COVERAGE_CATEGORY = 7
        const val TYPE_CATEGORY_HEADER = 8
        const val TYPE_FEEDBACK = 9
        const val TYPE_LOCATION_PERMISSION = 10
        const val TYPE_ACTION_EXPAND = 11
        const val TYPE_HEADING = 16

        // Hidden
        const val TYPE_NONE = 99
    }

    /**
     * Row models held in items; ApiGroup instances are also stored directly as group headings.
     * RecommendedListCategory extends ListCategory, so every `is ListCategory` check also matches
     * recommended rows. ListCategory is not a data class, so two wrappers of the same category are
     * never equal.
     */
    sealed class ItemWrapper {
        data class OperatorHeader(val operator: Operator): ItemWrapper()
        data class CoverageHeader(val coverage: Coverage): ItemWrapper()
        data class FavouriteTopup(val topup: Topup): ItemWrapper()
        data class Heading(val title: String): ItemWrapper()
        object Redeem: ItemWrapper()
        object UserHeader: ItemWrapper()
        object Feedback: ItemWrapper()
        object ActionExpand : ItemWrapper()
        data class LocationPermission(val searching: Boolean = false): ItemWrapper()
        data class ListTopup(val topup: Topup) : ItemWrapper()
        open class ListCategory(val category: TopupCategory) : ItemWrapper()
        class RecommendedListCategory(category: TopupCategory) : ListCategory(category)
        data class CoverageCategory(val category: TopupCategory): ItemWrapper()
    }

    /**
     * Hide means no location permission row is shown; Searching makes the row show its searching
     * state.
     */
    sealed class PermissionState {
        object Ask: PermissionState()
        object Searching: PermissionState()
        object Hide: PermissionState()
    }

    /**
     * Toggled from the expand row; while locationFilter is set and this is false, plain
     * ListCategory rows render as TYPE_NONE.
     */
    var isExpanded: Boolean = false
    var showAdditional: Boolean = false
    /**
     * The row is removed first, so setting the same state twice leaves a single row. It is
     * reinserted only before the first ListCategory; when every category is a CoverageCategory
     * (operator set) or there are none, the row is only removed.
     */
    var showPermission: PermissionState = PermissionState.Hide
        set(value) {
            field = value

            items.removeAll { it is ItemWrapper.LocationPermission }

            // Insert location permission before the first category
            val location = items.indexOfFirst { it is ItemWrapper.ListCategory }
            if (location >= 0 && value !is PermissionState.Hide) {
                items.add(location, ItemWrapper.LocationPermission(value is PermissionState.Searching))
            }
        }

    /**
     * Passed unchanged to topup and category holders when they bind.
     */
    var fromGift: Boolean = false
    /**
     * root and rootClass together decide whether setTopups puts a UserHeader first.
     */
    var root: Boolean = false
    var rootClass: Class<*>? = null

    /**
     * Also read at bind time: topup rows are told whether no coverage is set.
     */
    var coverage: Coverage? = null
    var operator: Operator? = null
    /**
     * Each assignment re-runs reorderCategories on the current items; assigning null leaves the
     * order as it is.
     */
    var locationFilter: Location? = null
        set(value) {
            field = value
            reorderCategories()
        }

    /**
     * Holds ItemWrapper and ApiGroup entries; any other type makes getItemViewType throw.
     */
    private val items = ArrayList<Any>()

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Rebuilds the whole list. Example: operator set, two favourites, showAdditional true with the
     * vouchers module present, showPermission Ask, one topup, four categories and no groups gives
     * OperatorHeader, two FavouriteTopup, Redeem, LocationPermission, ListTopup, four
     * CoverageCategory, then Feedback.
     */
    fun setTopups(_showAdditional: Boolean = false,
                  _favourites: List<Topup>,
                  _topups: List<Topup>,
                  _categories: List<TopupCategory>,
                  _coverage: Coverage? = null,
                  _grouped: List<Pair<ApiGroup, List<TopupCategory>>>? = null,
                  _operator: Operator? = null) {
        items.clear()

        this.showAdditional = _showAdditional
        // The operator property is assigned here because the category mapping below reads it to
        // choose CoverageCategory over ListCategory.
        this.operator = _operator
        this.operator?.let { items.add(ItemWrapper.OperatorHeader(it)) }

        this.coverage = _coverage
        if (_coverage != null) {
            items.add(ItemWrapper.CoverageHeader(_coverage))
        }

        items.addAll(_favourites.map {
            ItemWrapper.FavouriteTopup(it)
        })

        // The redeem row needs both showAdditional and a registered VouchersUiModule.
        if (showAdditional) {
            if (frameworkComponent().uiModules().find { it is VouchersUiModule } != null) {
                items.add(ItemWrapper.Redeem)
            }
        }

        // Here the permission row sits before the topups; the showPermission setter instead places
        // it before the first ListCategory.
        if (showPermission !is PermissionState.Hide) {
            items.add(ItemWrapper.LocationPermission(showPermission is PermissionState.Searching))
        }

        items.addAll(_topups.map {
            ItemWrapper.ListTopup(it)
        })

        // When groups are given, _categories is ignored; each ApiGroup is added as a heading
        // followed by its own categories.
        _grouped?.let {
            val categories = ArrayList<Any>()

            it.forEach { (group, list) ->
                categories.add(group)
                categories.addAll(list.map {
                    if (operator != null) {
                        ItemWrapper.CoverageCategory(it)
                    } else {
                        ItemWrapper.ListCategory(it)
                    }
                })
            }

            items.addAll(categories)
        } ?: run {
            items.addAll(_categories.map {
                if (operator != null) {
                    ItemWrapper.CoverageCategory(it)
                } else {
                    ItemWrapper.ListCategory(it)
                }
            })
        }

        // The user header and feedback rows are added only when something else is in the list.
        if (items.isNotEmpty()) {
            // Requires root; when rootClass is TopupsListActivity the header appears only for a
            // logged-out user.
            if ((root && rootClass != TopupsListActivity::class.java) ||
                    (rootClass == TopupsListActivity::class.java && !userComponent().userRepository().isLoggedIn() && root)) {
                items.add(0, ItemWrapper.UserHeader)
            }

            // Feedback is omitted only when an operator is set and showAdditional is false.
            if (operator == null || showAdditional) {
                items.add(ItemWrapper.Feedback)
            }
        }

        // Runs before the notify so the first layout already shows the reordered categories.
        reorderCategories()

        notifyDataSetChanged()
    }

    // Puts the three nearest categories first, followed by an expand action and the full category list
    private fun reorderCategories() {
        // Without a location there is nothing to sort by, so the order from setTopups stays.
        locationFilter ?: return

        // Rows before the first category are never removed below, so this index stays valid for
        // the insertions.
        val header = items.indexOfFirst { it is ItemWrapper.ListCategory }
        if (header >= 0) {
            val categories = items.filterIsInstance(ItemWrapper.ListCategory::class.java)
            // Recommended copies left by an earlier pass share an href with their full-list copy,
            // so they collapse to one entry.
            val filteredCategories = categories.distinctBy { it.category.href }

            // Rewrapping turns any earlier RecommendedListCategory back into a plain ListCategory
            // for the full list.
            val listCategories = filteredCategories.map { ItemWrapper.ListCategory(it.category) }

            // The three categories ranked first by categoryDistanceOrder for the current location
            // become recommended rows.
            val recommendedCategories = listCategories.sortedWith(categoryDistanceOrder(locationFilter!!))
                .take(3)
                .map { ItemWrapper.RecommendedListCategory(it.category) }

            // Drops every category row and the expand row, including those left by an earlier
            // pass, so repeated calls do not stack them; the de-duplicated list is added back
            // after the expand row.
            items.removeAll { it is ItemWrapper.ListCategory || it is ItemWrapper.ActionExpand }

            items.addAll(header, recommendedCategories)

            // Places the expand row straight after the recommended rows: two categories give
            // header + 2, five give header + 3.
            val expandedCategoryLocation = if (recommendedCategories.size < 3) {
                header + recommendedCategories.size
            } else {
                header + 3
            }

            items.add(expandedCategoryLocation, ItemWrapper.ActionExpand)

            // Example: header 4 with five categories gives recommended at 4–6, expand at 7 and the
            // full list at 8–12.
            items.addAll(expandedCategoryLocation + 1, listCategories)
        }
    }

    /**
     * Finds the last entry with the same runtime class and compares it by equals.
     * RecommendedListCategory and ListCategory are different classes, so the third recommended row
     * counts as last. Equal data-class entries, such as two FavouriteTopup rows with equal topups,
     * both report true.
     */
    fun isLastItem(position: Int): Boolean {
        val item = items[position]
        return items.findLast { it.javaClass == item.javaClass } == item
    }

    /**
     * RecommendedListCategory must be matched before ListCategory, since it is also a
     * ListCategory.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is ItemWrapper.UserHeader -> TYPE_USER_HEADER
            is ItemWrapper.OperatorHeader -> TYPE_OPERATOR_HEADER
            is ItemWrapper.CoverageHeader -> TYPE_COVERAGE_HEADER
            is ItemWrapper.FavouriteTopup -> TYPE_FAVOURITE_TOPUP
            is ItemWrapper.Redeem -> TYPE_VOUCHER_REDEEM
            is ItemWrapper.ListTopup -> TYPE_TOPUP
            is ApiGroup -> TYPE_CATEGORY_HEADER
            is ItemWrapper.RecommendedListCategory -> TYPE_CATEGORY
            is ItemWrapper.ListCategory -> if (locationFilter == null || isExpanded) TYPE_CATEGORY else TYPE_NONE
            is ItemWrapper.CoverageCategory -> TYPE_COVERAGE_CATEGORY
            is ItemWrapper.LocationPermission -> TYPE_LOCATION_PERMISSION
            is ItemWrapper.Feedback -> TYPE_FEEDBACK
            is ItemWrapper.Heading -> TYPE_HEADING
            is ItemWrapper.ActionExpand -> TYPE_ACTION_EXPAND
            else -> throw IllegalStateException("Invalid view type at position $position")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TYPE_HEADING -> {
                val view = parent.inflate<View>(R.layout.list_section_title)
                SectionViewHolder(view)
            }
            // A bare View with no content, so hidden categories keep their position but show
            // nothing; nothing is bound to it.
            TYPE_NONE -> {
                val view = View(parent.context)
                object : RecyclerView.ViewHolder(view) {}
            }
            TYPE_ACTION_EXPAND -> {
                val view = parent.inflate<View>(R.layout.list_topup_action_expand)
                ActionExpandViewHolder(view)
            }
            TYPE_LOCATION_PERMISSION -> {
                val view = parent.inflate<View>(R.layout.list_topup_location_permission)
                return LocationPermissionViewHolder(view)
            }
            TYPE_USER_HEADER -> {
                val view = parent.inflate<View>(R.layout.list_user)
                UserHeaderViewHolder(view)
            }
            TYPE_OPERATOR_HEADER -> {
                val view = parent.inflate<View>(R.layout.list_topup_operator)
                OperatorHeaderViewHolder(picassoDelegate, view)
            }
            TYPE_COVERAGE_HEADER -> {
                val view = parent.inflate<View>(R.layout.list_topups_coverage_header)
                CoverageHeaderViewHolder(view)
            }
            // Favourite and plain topups share one layout and holder; onBindViewHolder tells them
            // apart.
            TYPE_FAVOURITE_TOPUP,
            TYPE_TOPUP -> {
                val view = parent.inflate<View>(R.layout.list_topup)
                TopupViewHolder(view)
            }
            TYPE_VOUCHER_REDEEM -> {
                val view = parent.inflate<View>(R.layout.list_topup_voucher_redeem)
                RedeemVoucherViewHolder(view)
            }
            TYPE_CATEGORY -> {
                val view = parent.inflate<View>(R.layout.list_topups_category)
                TopupCategoryViewHolder(picassoDelegate, view)
            }
            TYPE_COVERAGE_CATEGORY -> {
                val view = parent.inflate<View>(R.layout.list_topups_coverage_category)
                CoverageCategoryViewHolder(view)
            }
            // Group headings reuse the section title layout and holder used for Heading rows.
            TYPE_CATEGORY_HEADER -> {
                val view = parent.inflate<View>(R.layout.list_section_title)
                SectionViewHolder(view)
            }
            TYPE_FEEDBACK -> {
                val view = parent.inflate<View>(R.layout.list_topups_feedback)
                TicketFeedbackViewHolder(view)
            }
            else -> throw IllegalStateException("Invalid view type $viewType")
        }
    }

    /**
     * Dispatches on the holder's class, so the item is cast to the model that holder expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CoverageCategoryViewHolder -> {
                val item = items[position] as? ItemWrapper.CoverageCategory
                item?.let { holder.bind(it.category, false, operator?.name ?: "") }
            }
            is OperatorHeaderViewHolder -> {
                val item = items[position] as? ItemWrapper.OperatorHeader
                item?.let { holder.bind(it.operator, operator?.name ?: "") }
            }
            is TopupCategoryViewHolder -> {
                val item = items[position] as? ItemWrapper.ListCategory
                item?.let { holder.bind(it.category, root, fromGift) }
            }
            is TopupViewHolder -> {
                // The favourite flag is taken from the wrapper type, since both kinds use
                // TopupViewHolder.
                val favourite = items[position] is ItemWrapper.FavouriteTopup
                val topup = when (val item = items[position]) {
                    is ItemWrapper.FavouriteTopup -> item.topup
                    is ItemWrapper.ListTopup -> item.topup
                    else -> throw IllegalStateException("Invalid topup model type")
                }

                holder.bind(topup, favourite, fromGift, coverage == null)
            }
            is CoverageHeaderViewHolder -> {
                val item = items[position] as ItemWrapper.CoverageHeader
                holder.bind(item.coverage)
            }
            is SectionViewHolder -> {
                val heading = items[position] as? ItemWrapper.Heading
                if (heading != null) {
                    holder.bind(heading.title)
                } else {
                    (items[position] as? ApiGroup)?.let { holder.bind(it.title ?: "") }
                }
            }
            is UserHeaderViewHolder -> {
                holder.bind()
            }
            is RedeemVoucherViewHolder -> {
                // The lambda reads redeemCode when it runs, so a later assignment still takes
                // effect; a null code becomes an empty string.
                holder.bind { redeemCode(it.orEmpty()) }
            }
            is TicketFeedbackViewHolder -> {
                holder.bind()
            }
            is LocationPermissionViewHolder -> {
                // permissionAction is read at bind time, so it must be assigned before this row
                // binds.
                holder.bind(showPermission is PermissionState.Searching, permissionAction)
            }
            is ActionExpandViewHolder -> {
                // Reloading the whole list is needed because every plain ListCategory row changes
                // between TYPE_NONE and TYPE_CATEGORY when isExpanded flips.
                holder.bind(isExpanded) {
                    isExpanded = it

                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Both callbacks do nothing until the host assigns them.
     */
    var redeemCode: (String) -> Unit = { _ -> }
    var permissionAction: () -> Unit = {}
}
