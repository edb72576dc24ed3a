package data.mock

import com.fensanix.api.features.common.Colours
import com.fensanix.api.features.network.lines.JLegacyLine
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.JOperator
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem

import data.mock.provider.ServicesMockProvider

import jsonapi.Document
import jsonapi.Link
import jsonapi.Links

/**
 * Mock services: a top-level list with one category ("Town services") holding Lines 1 to 3, and
 * one network change on Line 1.
 */
object ServicesMock : ServicesMockProvider {

    const val CATEGORY_HREF = "/network/categories/town"

    private fun links(href: String) = Links(mapOf("self" to Link.URI(href)))

    val OPERATOR get() = JOperator("mock-operator", "Operator", "mock")

    val LEGACY_LINE_1 get() = JLegacyLine(
        id = "service-1",
        operator = OPERATOR,
        name = "1",
        title = "Bus Line 1",
        description = "from Origin to Destination",
        colors = Colours("#DE4D86", "#000000"),
        startDate = null,
        endDate = null,
        brandName = null,
        logo = null,
        links = links("/network/operators/mock-operator/lines/service-1")
    )

    val NETWORK_CHANGE_1 get() = JNetworkChange(
        id = "change-1",
        line = listOf(LEGACY_LINE_1),
        title = "Line 1 timetable change",
        detail = "<p>Line 1 runs every 15 minutes from next month.</p>",
        effectiveDate = "2099-01-01",
        status = "soon",
        links = links("/network/changes/change-1")
    )

    /**
     * Lines 1 to 3 as items: the first has the network change, the second a disruption-free
     * plain entry, the third a long name.
     */
    val TOWN_ITEMS get() = LinesMock.API_LINES.lines.mapIndexed { index, line ->
        JServiceListItem(
            id = line.id,
            changes = if (index == 0) listOf(NETWORK_CHANGE_1) else emptyList(),
            name = line.shortName,
            description = line.longName,
            detail = line.detail,
            operator = "mock-operator",
            colors = line.colors,
            links = Links(links(line.href).members + listOfNotNull(line.links.timetable?.let { "timetable" to Link.URI(it.href) }))
        )
    }

    val TOWN_CATEGORY get() = JServiceList(
        id = "town",
        items = TOWN_ITEMS,
        name = "Town services",
        count = TOWN_ITEMS.size,
        description = "Buses around the town",
        links = links(CATEGORY_HREF)
    )

    override val API_NETWORK_CHANGES: List<JNetworkChange>
        get() = listOf(NETWORK_CHANGE_1)

    override val API_CATEGORIES: Document<JServiceList>
        get() = Document(
            data = JServiceList(
                id = "root",
                children = listOf(TOWN_CATEGORY),
                name = "Services",
                count = 1,
                links = links("/network/categories")
            ),
            included = listOf(TOWN_CATEGORY) + TOWN_ITEMS
        )

    override fun API_CATEGORY(href: String): Document<JServiceList>? =
        if (href.endsWith(CATEGORY_HREF)) Document(data = TOWN_CATEGORY, included = TOWN_ITEMS) else null
}
