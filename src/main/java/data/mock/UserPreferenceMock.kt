/*
 * Serves one canned preference response for both the user-preference and the
 * registration-preference members of UserPreferenceMockProvider. The private PREFERENCE getter
 * builds a new response on each call. Each lazy override calls it once, on first access, and
 * caches the result, so the two overrides hold separate instances with identical content.
 */
package data.mock

import com.fensanix.api.features.user.terms.PreferenceApiEmbeds
import com.fensanix.api.features.user.terms.PreferenceApiResponse
import com.fensanix.api.features.user.terms.PreferenceEmbed

import data.mock.provider.UserPreferenceMockProvider

object UserPreferenceMock : UserPreferenceMockProvider {

    /**
     * Mock user preferences
     */
    override val API_USER_PREFERENCES: PreferenceApiResponse by lazy {
        PREFERENCE
    }

    override val API_REGISTRATION_PREFERENCES: PreferenceApiResponse by lazy {
        PREFERENCE
    }

    private val PREFERENCE: PreferenceApiResponse
        get() {
            // Each key in properties matches the id of one PreferenceEmbed below, and both opt-ins
            // start as false.
            return PreferenceApiResponse(
                properties = mapOf(
                    "optin_promotions_news_offers" to false,
                    "optin_travel_updates" to false
                ),
                embeds = PreferenceApiEmbeds(
                    preference = listOf(
                        PreferenceEmbed(
                            id = "optin_promotions_news_offers",
                            type = "optin",
                            name = "I confirm I am 16 years of age or older and consent to receiving promotions, news, and offers via email",
                            description = ""
                        ),
                        PreferenceEmbed(
                            id = "optin_travel_updates",
                            type = "optin",
                            name = "Receive travel updates via email",
                            description = ""
                        )
                    )
                )
            )
        }

}
