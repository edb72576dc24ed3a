package data.mock.provider

import com.fensanix.api.Hal
import com.fensanix.api.features.ticketing.contactless.ChargesApiEmbeds
import com.fensanix.api.features.ticketing.contactless.ChargesApiLinks
import com.fensanix.api.features.ticketing.contactless.FareCapApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FareCapApiLinks
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiEmbeds
import com.fensanix.api.features.ticketing.contactless.FundingSourceApiLinks
import com.fensanix.api.features.ticketing.contactless.TokenisationApiRequest
import com.fensanix.api.features.ticketing.contactless.TokenisedCardsApiEmbeds

/**
 * Fixed contactless data for the mock services. Members typed as functions build a fresh response
 * from their argument on each call.
 */
interface ContactlessMockProvider {
    val API_TOKENISATION: TokenisationApiRequest

    val API_TOKENISED_CARDS: TokenisedCardsApiEmbeds

    /**
     * Takes the link of the requested charges, which becomes the response's self link.
     */
    val API_CHARGES: (href: String) -> Hal<ChargesApiEmbeds, ChargesApiLinks>

    /**
     * Takes the link of the requested fare caps, which becomes the response's self link.
     */
    val API_FARE_CAPS: (href: String) -> Hal<FareCapApiEmbeds, FareCapApiLinks>

    /**
     * Takes the link of the requested funding sources, which becomes the response's self link.
     */
    val API_FUNDING_SOURCES: (href: String) -> Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>

    val API_FUNDING_SOURCE: FundingSource
}
