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
     * Takes the card id so each card can get its own charges.
     */
    val API_CHARGES: (cardId: String) -> Hal<ChargesApiEmbeds, ChargesApiLinks>

    /**
     * Takes the card id so each card can get its own fare caps.
     */
    val API_FARE_CAPS: (cardId: String) -> Hal<FareCapApiEmbeds, FareCapApiLinks>

    /**
     * The count comes in as a String, not a number, so any parsing happens in the implementation.
     */
    val API_FUNDING_SOURCES: (count: String) -> Hal<FundingSourceApiEmbeds, FundingSourceApiLinks>

    val API_FUNDING_SOURCE: FundingSource
}
