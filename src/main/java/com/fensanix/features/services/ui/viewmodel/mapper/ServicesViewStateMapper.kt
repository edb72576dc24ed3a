/*
 * Reducer from a ServicesRepository result to the next ServicesViewState. A category result
 * replaces the shown services and flattens every service it contains into allItems for searching.
 * An error only records itself.
 */
package com.fensanix.features.services.ui.viewmodel.mapper

import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.features.services.api.repository.ServicesRepository
import com.fensanix.features.services.ui.viewmodel.ServicesViewError
import com.fensanix.features.services.ui.viewmodel.ServicesViewState

/**
 * Folds a category load into the view state. A failed load keeps the category already shown.
 */
class ServicesViewStateMapper : (ServicesViewState, ServicesRepository.Result) -> ServicesViewState {

    /**
     * Both branches end loading and hard refresh; a category keeps the previous filter text so an
     * active search survives a reload.
     */
    override fun invoke(state: ServicesViewState, result: ServicesRepository.Result): ServicesViewState = when (result) {
        is ServicesRepository.Result.Category -> state.copy(
            services = ServicesViewState.Services(
                href = result.requestHref,
                root = result.serviceList,
                allItems = allItems(result.serviceList, result.included),
                filterText = state.services?.filterText
            ),
            loading = false,
            hardRefresh = false,
            error = null
        )
        is ServicesRepository.Result.Error -> state.copy(
            loading = false,
            hardRefresh = false,
            error = ServicesViewError(result.apiError)
        )
    }

    /**
     * Every service of the category and its sub-categories, and of the included resources, once
     * each by id.
     */
    private fun allItems(root: JServiceList, included: List<Any>): List<JServiceListItem> {
        // Insertion-ordered and keyed by id, or by name when the id is null; putIfAbsent keeps the
        // first service seen for a key.
        val items = LinkedHashMap<String?, JServiceListItem>()
        fun collect(list: JServiceList) {
            // Depth first: a list's own items come before its children's, so an id found in both
            // root and a child keeps the root's entry.
            list.items.forEach { items.putIfAbsent(it.id ?: it.name, it) }
            list.children.forEach(::collect)
        }
        collect(root)
        // Included lists are walked the same way, then loose included items; other included types
        // are ignored.
        included.filterIsInstance<JServiceList>().forEach(::collect)
        included.filterIsInstance<JServiceListItem>().forEach { items.putIfAbsent(it.id ?: it.name, it) }
        return items.values.toList()
    }
}
