/*
 * Immutable state of the services screens, produced by the mapper and read by the presenters.
 * loading, hardRefresh and error drive the progress, refresh and error views. isRoot treats a
 * state with no services yet as the top level, while an href such as "/lines" is not.
 */
package com.fensanix.features.services.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem

/**
 * The services screen: the category being shown, the favourite lines and a single network change.
 */
data class ServicesViewState(
    val services: Services? = null,
    val favouriteLines: List<JServiceListItem> = emptyList(),
    val singleViewChange: ViewSingleChange? = null,
    val loading: Boolean = false,
    val hardRefresh: Boolean = false,
    val error: ServicesViewError? = null
) {
    /**
     * One category as loaded from [href]; [allItems] are the services found anywhere in the
     * response, which a search at the top level runs over.
     */
    data class Services(
        val href: String,
        val root: JServiceList,
        val allItems: List<JServiceListItem> = emptyList(),
        val filterText: String? = null
    )

    /** The top level is the category list loaded from "/". */
    fun isRoot(): Boolean = (services?.href ?: "/") == "/"
}

/**
 * Wraps a failed API response so the state can carry it beside the last loaded services.
 */
data class ServicesViewError(val error: ApiResponse.Error)

/**
 * Holds the single change shown by the network change detail screen.
 */
data class ViewSingleChange(val change: JNetworkChange)
