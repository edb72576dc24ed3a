/*
 * Pairs fixed values with a lookup: network changes come as a plain list, categories as jsonapi
 * Documents, and one of those categories is found by its link.
 */
package data.mock.provider

import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.services.JServiceList

import jsonapi.Document

/**
 * Interface for mocked services (network categories and changes) API responses.
 */
interface ServicesMockProvider {
    /**
     * A plain list, not wrapped in a Document like the category responses.
     */
    val API_NETWORK_CHANGES: List<JNetworkChange>

    /** The top-level category list ("/"). */
    val API_CATEGORIES: Document<JServiceList>

    /** One category by its link; null when no category has that link. */
    fun API_CATEGORY(href: String): Document<JServiceList>?
}
