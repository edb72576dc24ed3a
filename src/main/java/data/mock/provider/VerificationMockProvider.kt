/*
 * Declares three read-only payloads with no defaults; the ticketing user is a bare model, while
 * requirements and verifications come as embeds wrappers.
 */
package data.mock.provider

import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds

/**
 * The ticketing user, their verification requirements and verifications for the mock verification
 * service.
 */
interface VerificationMockProvider {
    val API_TICKETING_USER: TicketingUser

    val API_VERIFICATION_REQUIREMENTS: VerificationRequirementsApiEmbeds

    val API_VERIFICATIONS: VerificationsApiEmbeds
}
