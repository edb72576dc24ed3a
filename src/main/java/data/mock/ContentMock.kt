/*
 * Supplies fixed sample events, attractions and attraction types through the ContentMockProvider
 * properties. The template values are getters, so each read builds a new object. The overridden
 * provider properties are lazy: on first read they call those getters once to assemble their lists
 * and then return that same list on every later read. Dates are fixed, so the results do not
 * depend on the current date. Locations come from OperatorMock.OPERATOR_CENTRE.
 */
package data.mock

import com.fensanix.api.features.content.AccessibilityField
import com.fensanix.api.features.content.Attraction
import com.fensanix.api.features.content.AttractionType
import com.fensanix.api.features.content.BooleanValue
import com.fensanix.api.features.content.ContentLanguage
import com.fensanix.api.features.content.EmbeddedAttractionType
import com.fensanix.api.features.content.Event
import com.fensanix.api.features.content.InflatedAttractionIcon
import com.fensanix.api.features.content.StringValue
import com.fensanix.api.features.content.WhatsOnLocalDate
import com.fensanix.framework.util.asLocalDate

import data.mock.provider.ContentMockProvider

/**
 * A singleton object that overrides the five provider properties below.
 */
object ContentMock: ContentMockProvider {
    /**
     * Because this is a getter, each read builds a new Event with new lists, so changes made to
     * one returned instance do not show up in later reads. It sets a location and a
     * custom-location flag of true.
     */
    val EVENT_1: Event get() = Event(
        uuid = arrayListOf(StringValue("uuid-1")),
        titles = arrayListOf(StringValue(processed = "Event 1", value = "Event 1")),
        bodies = arrayListOf(StringValue(processed = "Event 1 content", value = "Event 1 content")),
        locations = arrayListOf(OperatorMock.OPERATOR_CENTRE),
        datesFrom = arrayListOf(WhatsOnLocalDate("1970-01-01".asLocalDate())),
        locationCustom = listOf(BooleanValue(true))
    )
    /**
     * Unlike EVENT_1, this sets no location and no custom-location flag, so it covers events where
     * those fields are absent.
     */
    val EVENT_2: Event get() = Event(
        uuid = arrayListOf(StringValue("uuid-2")),
        titles = arrayListOf(StringValue(processed = "Event 2", value = "Event 2")),
        bodies = arrayListOf(StringValue(processed = "Event 2 content", value = "Event 2 content")),
        datesFrom = arrayListOf(WhatsOnLocalDate("1970-01-01".asLocalDate())),
    )

    /**
     * The body's value is a margin-trimmed multi-paragraph text, while processed holds only a
     * short string, so the two fields differ here. trimMargin drops the blank first and last lines
     * and strips everything up to each "|". The value therefore starts with a newline, and its
     * paragraphs are separated by empty lines. The translation entry points to /simple/uuid-3,
     * which matches the uuid that SIMPLE_ATTRACTION_1 reuses.
     */
    val ATTRACTION_1: Attraction get() = Attraction(
        uuid = arrayListOf(StringValue("uuid-3")),
        titles = arrayListOf(StringValue(processed = "Attraction 1", value = "Attraction 1")),
        bodies = arrayListOf(StringValue(processed = "Attraction 1 content", value =
        """
                    |
                    |Lorem ipsum dolor sit amet, consectetur adipiscing elit. Pellentesque sapien leo, rutrum a bibendum nec, sollicitudin nec enim. Etiam elit tortor, vestibulum congue lectus ac, vehicula feugiat lectus. Vivamus massa enim, consequat ullamcorper pellentesque porta, interdum bibendum ante. Nunc pharetra metus ut mauris consequat volutpat. Donec felis ex, sollicitudin at justo id, consectetur pharetra urna. In a magna massa. Pellentesque non arcu non dolor viverra imperdiet et ut mi. Maecenas sit amet elementum dolor, ut rhoncus odio. Integer blandit, metus nec aliquam egestas, augue mi venenatis sem, ut suscipit quam justo iaculis enim. Curabitur porta mi non erat elementum suscipit. Aenean interdum velit in lectus iaculis, ac placerat ex sollicitudin. Nam porta gravida consectetur.
                    |
                    |Nunc sit amet leo eros. Nullam eu quam sed augue congue aliquam quis id ligula. Morbi eget enim vitae magna viverra dictum. Sed sed risus et libero ultrices dapibus. Donec ut velit quis orci tincidunt viverra. Ut sollicitudin ac magna id porttitor. Ut in metus quis orci vulputate posuere.
                    |
                    |Suspendisse vel turpis lacinia augue viverra volutpat et eget arcu. Vivamus convallis purus ante, iaculis blandit nisl pellentesque quis. Vestibulum sed facilisis lorem. Cras efficitur, libero sed egestas imperdiet, lectus urna ornare odio, at maximus nunc diam et arcu. Nulla sit amet orci dolor. Suspendisse ac mi enim. In hac habitasse platea dictumst. Cras at sem sed nunc iaculis consectetur. Vivamus leo lacus, porta ac risus vel, vehicula laoreet eros. Donec eleifend erat eu dui mollis sodales. Fusce vulputate porttitor urna, sit amet iaculis dui sagittis non. Nam sem velit, ullamcorper ac sapien in, aliquam ornare est. 
                    |
                    """.trimMargin())),
        translations = listOf(ContentLanguage(lang = "en-x-simple", url = "/simple/uuid-3")),
        accessibility = listOf(
            AccessibilityField("accessible-1", "Accessibility Service", "https://localhost/svg-1.svg"),
            AccessibilityField("accessible-2", "Accessibility Service", "https://localhost/svg-2.svg"),
            AccessibilityField("accessible-3", "Accessibility Service", "https://localhost/svg-3.svg"),
        ),
        locations = arrayListOf(OperatorMock.OPERATOR_CENTRE)
    )
    /**
     * This is the only attraction with an embedded type. Its value "General" and icon URL match
     * ATTRACTION_TYPE_1, although here the icon is wrapped in an InflatedAttractionIcon list.
     */
    val ATTRACTION_2: Attraction get() = Attraction(
        uuid = arrayListOf(StringValue("uuid-4")),
        titles = arrayListOf(StringValue(processed = "Attraction 2", value = "Attraction 2")),
        bodies = arrayListOf(StringValue(processed = "Attraction 2 content", value = "Attraction 2 content")),
        types = listOf(
            EmbeddedAttractionType(
            value = "General",
            icon = arrayListOf(
                InflatedAttractionIcon("http://localhost/icon.svg"))
        ),
        ))

    /**
     * This reuses uuid-3 from ATTRACTION_1 and sets only a uuid, a title and a body, with no
     * location, accessibility or translation data.
     */
    val SIMPLE_ATTRACTION_1: Attraction get() =
        Attraction(
            uuid = arrayListOf(StringValue( "uuid-3")),
            titles = arrayListOf(StringValue("Attraction 1" , "Attraction 1")),
            bodies = arrayListOf(StringValue(
                "Simplified attraction 1 content" , "Simplified attraction 1 content"),
            ))

    /**
     * Here the icon is a plain string rather than a list of icons.
     */
    val ATTRACTION_TYPE_1: AttractionType get() = AttractionType(
        value = "General",
        icon = "http://localhost/icon.svg"
    )

    /**
     * This is built once, on first read, from seven separate EVENT_1 instances that have the same
     * field values.
     */
    override val API_EVENTS_THIS_MONTH by lazy { arrayListOf(
        EVENT_1, EVENT_1,EVENT_1, EVENT_1, EVENT_1, EVENT_1, EVENT_1)
    }

    /**
     * This list holds a single EVENT_2, so it covers the case with no location.
     */
    override val API_EVENTS_THIS_YEAR by lazy {
        arrayListOf(EVENT_2) }
    /**
     * This list holds twelve entries that alternate between ATTRACTION_1 and ATTRACTION_2, six of
     * each, and each entry is a separately built instance.
     */
    override val API_ATTRACTIONS by lazy {
        arrayListOf(ATTRACTION_1, ATTRACTION_2, ATTRACTION_1, ATTRACTION_2 , ATTRACTION_1, ATTRACTION_2, ATTRACTION_1, ATTRACTION_2, ATTRACTION_1, ATTRACTION_2, ATTRACTION_1, ATTRACTION_2
        )
    }
    /**
     * This is a single attraction rather than a list, built once and then shared by every later
     * read.
     */
    override val API_SIMPLE_ATTRACTION by lazy { SIMPLE_ATTRACTION_1 }

    /**
     * This is a one-element list of the General type.
     */
    override val API_ATTRACTION_TYPES by lazy { arrayListOf(ATTRACTION_TYPE_1) }
}
