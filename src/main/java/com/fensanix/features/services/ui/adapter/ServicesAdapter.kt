/*
 * Builds and shows a RecyclerView list of service categories and services, either as a browsable
 * tree level or as a search result. setAdapterInfo stores its inputs and flattens them into a list
 * of ItemWrapper rows, which every other adapter method reads. Each row's class decides its view
 * type and which holder is created and bound. The notification prompt row can remove itself from
 * the list when dismissed. getItem maps a position back to its service, category or separator
 * text.
 */
package com.fensanix.features.services.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.services.ui.adapter.viewholder.SeparatorViewHolder
import com.fensanix.features.services.ui.adapter.viewholder.ServiceCategoryViewHolder
import com.fensanix.features.services.ui.adapter.viewholder.ServiceItemViewHolder
import com.fensanix.features.services.ui.view.presenter.ServiceChangeBannerPresenter
import com.fensanix.features.services.ui.view.presenter.ServiceDisruptionBannerPresenter
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.codeOf
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.inflate
import com.fensanix.framework.util.rect
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.ui.viewholder.NotificationListPromptViewHolder
import javax.inject.Inject
import javax.inject.Named

/**
 * Row-building rules live only in setAdapterInfo; the public fields hold the latest inputs for
 * binding.
 */
@FeatureScope
class ServicesAdapter @Inject constructor(
    @Named("Moose") val features: Map<ConfigFeatureKey, Boolean>,
    val picassoDelegate: PicassoDelegate,
    private val notificationListPromptProvider: NotificationListPromptProvider,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var filter: String? = null
    var root: JServiceList? = null
    /**
     * Called on prompt dismissal, before the provider's own dismiss.
     */
    var dismissNotificationPrompt: () -> Unit = {}
    var favourites: List<JServiceListItem> = emptyList()
    var all: List<JServiceListItem> = emptyList()
    /**
     * Flattened rows in display order, rebuilt whole by each setAdapterInfo call.
     */
    private var items: List<ItemWrapper> = emptyList()

    /**
     * Case-insensitive substring match on name, description and detail; operator is only searched
     * when the operatorNames feature is set to true.
     */
    private val filterLogic = { lowercaseSearchTerm: String, it: JServiceListItem ->
        it.name.contains(lowercaseSearchTerm, true) ||
                it.description.contains(lowercaseSearchTerm, true) ||
                it.detail?.contains(lowercaseSearchTerm, true) == true ||
                (features[ConfigFeatureKey.operatorNames] == true && it.operator.contains(lowercaseSearchTerm, true))
    }
    private val disruptionBannerPresenter = ServiceDisruptionBannerPresenter()
    private val serviceChangeBannerPresenter = ServiceChangeBannerPresenter()

    fun setAdapterInfo(
        isRootCategory: Boolean,
        root: JServiceList?,
        favourites: List<JServiceListItem>,
        all: List<JServiceListItem>,
        filter: String?
    ) {
        this.filter = filter
        this.root = root
        this.favourites = favourites
        this.all = all

        // With a non-empty filter only matching service rows are built; otherwise a tree level is
        // built when root exists, else the list stays empty.
        val items = arrayListOf<ItemWrapper>()
        if (!filter.isNullOrEmpty()) {
            when {
                isRootCategory && root != null -> {
                    // At the root category, once root is set, the search runs over every service in
                    // all, not only the root's direct items.
                    items.addAll(all
                        .filter { filterLogic(filter, it) }
                        .map { ItemWrapper.ServiceItem(it) })
                }
                else -> {
                    // Outside the root category, or when root is null, only the root's direct
                    // items are searched; a null root yields no rows.
                    items.addAll(root?.items
                        ?.filter { filterLogic(filter, it) }
                        ?.map { ItemWrapper.ServiceItem(it) }
                        ?: emptyList()
                    )
                }
            }
        } else if (root != null) {
            // Favourites, their separators and the prompt appear only at the root category and
            // only when at least one favourite exists.
            if (isRootCategory) {
                val favouritesItems = favourites.map { ItemWrapper.FavouriteItem(it) }
                if (favouritesItems.isNotEmpty()) {
                    items.add(ItemWrapper.Separator(str(R.string.service_categories_favourites)))
                    if (notificationListPromptProvider.shouldShowPrompt()) {
                        items.add(ItemWrapper.NotificationPromptHeader)
                    }
                    items.addAll(favouritesItems)
                    items.add(ItemWrapper.Separator(str(R.string.service_categories_all_routes)))
                }
            }

            // Categories with a zero count are hidden
            val categories = root.children.filter { it.count != 0 }.map { ItemWrapper.ServiceCategory(it) }
            items.addAll(categories)
            // Index just after the categories, used as the insert point for the divider between
            // categories and services. Example: 2 favourites give Separator, 2 favourites,
            // Separator (4 rows); 3 categories bring itemsSize to 7; 4 services make 11 rows, and
            // the divider goes in at index 7.
            val itemsSize = items.size

            items.addAll(root.items.map { ItemWrapper.ServiceItem(it) })

            val hasVisibleCategories = categories.isNotEmpty()

            // The divider is added only when both visible categories and at least one service row
            // exist.
            if (hasVisibleCategories && items.size > itemsSize) {
                items.add(itemsSize, ItemWrapper.CategoryItemSeparator)
            }
        }

        // No notify call is made here, so a RecyclerView already showing the list does not redraw
        // from this alone.
        this.items = items
    }

    /**
     * onCreateViewHolder expects this code to equal the row class's Java hashCode.
     */
    override fun getItemViewType(position: Int): Int = codeOf(items[position])

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        ItemWrapper.NotificationPromptHeader::class.java.hashCode() -> {
            // If the provider gives no holder, an empty View is used; it matches no branch in
            // onBindViewHolder, so nothing is bound.
            notificationListPromptProvider.providePromptViewHolder(parent)
                ?: object : RecyclerView.ViewHolder(View(parent.context)) {}
        }
        ItemWrapper.Separator::class.java.hashCode() -> {
            SeparatorViewHolder(parent)
        }
        // Service and favourite rows share one holder type.
        ItemWrapper.ServiceItem::class.java.hashCode(), ItemWrapper.FavouriteItem::class.java.hashCode() -> {
            ServiceItemViewHolder(parent, features, disruptionBannerPresenter, serviceChangeBannerPresenter)
        }
        ItemWrapper.ServiceCategory::class.java.hashCode() -> {
            ServiceCategoryViewHolder(picassoDelegate, parent)
        }
        ItemWrapper.CategoryItemSeparator::class.java.hashCode() -> {
            object : RecyclerView.ViewHolder(R.layout.divider_service_category.inflate(parent, false)) {}
        }
        else -> throw IllegalArgumentException("Unhandled view type $viewType in ${this::class.java.simpleName}")
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NotificationListPromptViewHolder -> {
                // Top padding of 12 dip, converted for the holder's context.
                val padding = rect(top = 12.dip(holder.itemView.context))
                holder.bind({
                    dismissNotificationPrompt.invoke()
                    notificationListPromptProvider.dismiss()

                    // A copy of the list without the prompt row replaces the old one, then the
                    // removal is animated at the position bound earlier.
                    items = items.toMutableList().apply { removeAll { it is ItemWrapper.NotificationPromptHeader } }
                    notifyItemRemoved(position)
                }, padding)
            }
            is SeparatorViewHolder -> {
                (items[position] as? ItemWrapper.Separator)?.text?.let { holder.bind(it) } ?: holder.bind("")
            }
            is ServiceItemViewHolder -> {
                // Service and category rows are built only when root was non-null in
                // setAdapterInfo, which root!! here relies on.
                val item = items[position]
                when (item) {
                    is ItemWrapper.ServiceItem -> holder.bind(item.item, root!!, filter)
                    is ItemWrapper.FavouriteItem -> holder.bind(item.item, root!!, filter)
                    else -> {}
                }
            }
            is ServiceCategoryViewHolder -> {
                holder.bind((items[position] as ItemWrapper.ServiceCategory).category, root!!)
            }
        }
    }

    /**
     * Out-of-range positions at or past the end return null, as do the divider and prompt rows.
     */
    fun getItem(pos: Int): Any? {
        if (pos >= itemCount) return null
        val item = items[pos]
        return when (item) {
            is ItemWrapper.Separator -> item.text
            is ItemWrapper.FavouriteItem -> item.item
            is ItemWrapper.ServiceItem -> item.item
            is ItemWrapper.ServiceCategory -> item.category
            is ItemWrapper.CategoryItemSeparator -> null
            is ItemWrapper.NotificationPromptHeader -> null
        }
    }

    fun testItems(): List<ItemWrapper> = items

    /**
     * One subclass per row kind; the two row kinds without data are singletons.
     */
    sealed class ItemWrapper {
        data class Separator(val text: String) : ItemWrapper()
        data class ServiceItem(val item: JServiceListItem) : ItemWrapper()
        data class FavouriteItem(val item: JServiceListItem) : ItemWrapper()
        data class ServiceCategory(val category: JServiceList) : ItemWrapper()
        data object CategoryItemSeparator: ItemWrapper()
        data object NotificationPromptHeader: ItemWrapper()
    }
}
