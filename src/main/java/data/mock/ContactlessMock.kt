/*
 * Implements ContactlessMockProvider with fixed contactless ticketing data: one tokenised card,
 * its funding sources, a tokenisation response, yesterday's charges and this week's fare cap.
 * Cards come from source, which derives every link from the card ID. The function-typed properties
 * take the requested href and echo it back as the response's self link. API_CHARGES anchors on
 * yesterday at 08:00: the charge is created at 18:00, the first journey runs from 08:00 to 08:25,
 * and the second starts at 17:00. API_FARE_CAPS reports 900 of 1800 accumulated, which matches its
 * 50 percent, over Monday 00:00 to Sunday 23:59 of the current week.
 */
package data.mock

import com.fensanix.api.Hal
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.checkout.CardType
import com.fensanix.api.features.ticketing.contactless.Charge
import com.fensanix.api.features.ticketing.contactless.ChargeEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargeJourney
import com.fensanix.api.features.ticketing.contactless.ChargeOperator
import com.fensanix.api.features.ticketing.contactless.ChargesApiEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargesApiLinks
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.api.features.ticketing.contactless.FareCapApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FareCapApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSourceLinks
import com.fensanix.api.features.ticketing.contactless.TokenisationApiRequest
import com.fensanix.api.features.ticketing.contactless.TokenisationApiResponseLinks
import com.fensanix.api.features.ticketing.contactless.TokenisedCardsApiEmbeds
import data.mock.provider.ContactlessMockProvider
import org.joda.time.DateTime

/* Contactless */
object ContactlessMock : ContactlessMockProvider {

    /**
     * Links are built from id, so "card-1" gives self /ticketing/contactless/sources/card-1 and
     * capProgress /ticketing/contactless/sources/card-1/caps. Only id and lastDigits vary between
     * cards.
     */
    private fun source(id: String, lastDigits: String) = FundingSource(
        id = id,
        firstDigits = "4000",
        lastDigits = lastDigits,
        expiryMonth = "12",
        expiryYear = "2099",
        formFactor = "card",
        scheme = CardType.VISA,
        name = "Visa debit",
        provider = "mock",
        _links = FundingSourceLinks(
            self = Link("/ticketing/contactless/sources/$id"),
            capProgress = Link("/ticketing/contactless/sources/$id/caps"),
            fundingSources = Link("/ticketing/contactless/sources/$id/funding-sources"),
            charges = Link("/ticketing/contactless/sources/$id/charges")
        )
    )

    /** The bank card the user has tokenised for tapping on. */
    val CARD_1 get() = source("card-1", "4242")

    /**
     * CARD_1 builds a new FundingSource on every access, but this list is created once on first
     * use and then reused.
     */
    override val API_TOKENISED_CARDS by lazy { TokenisedCardsApiEmbeds(tokenisedCards = listOf(CARD_1)) }

    /**
     * Each read builds a new object with the same fields as CARD_1.
     */
    override val API_FUNDING_SOURCE: FundingSource get() = CARD_1

    /**
     * The self link repeats the href passed in, and lastUsed points at CARD_1's own self link.
     */
    override val API_FUNDING_SOURCES: (href: String) -> Hal<FundingSourceApiEmbeds, FundingSourceApiLinks> = {
        Hal(FundingSourceApiEmbeds(listOf(CARD_1)), FundingSourceApiLinks(self = Link(it), lastUsed = CARD_1._links.self))
    }

    /**
     * This is a getter, so each read makes a new response whose expiry is fifteen minutes after
     * that read.
     */
    override val API_TOKENISATION: TokenisationApiRequest
        get() = TokenisationApiRequest(
            id = "tokenisation-1",
            exiresAt = DateTime.now().plusMinutes(15),
            token = "tok_mock",
            _links = TokenisationApiResponseLinks(self = Link("/ticketing/contactless/tokenisation/tokenisation-1"))
        )

    /** Two taps of yesterday's trip, one without a tap off. */
    override val API_CHARGES: (href: String) -> Hal<ChargesApiEmbeds, ChargesApiLinks> = {
        val day = DateTime.now().minusDays(1).withTime(8, 0, 0, 0)
        Hal(
            ChargesApiEmbeds(
                listOf(
                    Charge(
                        currency = "GBP", status = "complete", created = day.plusHours(10), totalCharge = 450,
                        embeds = ChargeEmbeds(
                            journeys = listOf(
                                ChargeJourney(originName = "Market Square", originDateTime = day, destinationName = "Railway Station", destinationDateTime = day.plusMinutes(25)),
                                ChargeJourney(originName = "Railway Station", originDateTime = day.plusHours(9))
                            ),
                            operator = ChargeOperator("Mock Buses")
                        )
                    )
                )
            ),
            ChargesApiLinks(self = Link(it))
        )
    }

    /** This week's cap, half reached. */
    override val API_FARE_CAPS: (href: String) -> Hal<FareCapApiEmbeds, FareCapApiLinks> = {
        Hal(
            FareCapApiEmbeds(
                listOf(
                    FareCap(
                        productName = "Weekly cap", status = "in_progress", percent = 50, limit = 1800, accumulated = 900,
                        startDate = DateTime.now().withDayOfWeek(1).withTimeAtStartOfDay(),
                        endDate = DateTime.now().withDayOfWeek(7).withTime(23, 59, 0, 0)
                    )
                )
            ),
            FareCapApiLinks(self = Link(it))
        )
    }
}
