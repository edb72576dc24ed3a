/*
 * Two PreferenceApiResponse values are required, one for the user and one for registration.
 */
package data.mock.provider

import com.fensanix.api.features.user.terms.PreferenceApiResponse

interface UserPreferenceMockProvider {
    val API_USER_PREFERENCES: PreferenceApiResponse
    val API_REGISTRATION_PREFERENCES: PreferenceApiResponse
}
