/*
 * Supplies canned topup data. Five Topup getters and one category getter build a fresh object on
 * every read, combining passenger classes, coverage, the operator and verification requirements
 * taken from other mock objects. API_TOPUPS is the only member overriding TopupsMockProvider, and
 * it gathers the five topups, the operator and the category into one TopupsApiResponse. Because it
 * is a stored property, it calls those getters once, when the object is first initialized, and
 * keeps that result; later reads of TOPUP and the others return new instances built from the same
 * values.
 */
package data.mock

import com.fensanix.api.features.ticketing.tickets.PassengerClass
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.api.features.ticketing.tickets.TopupCategory
import com.fensanix.api.features.ticketing.tickets.TopupCategoryLinks
import com.fensanix.api.features.ticketing.tickets.TopupEmbeds
import com.fensanix.api.features.ticketing.tickets.TopupLinks
import com.fensanix.api.features.ticketing.tickets.TopupsApiEmbeds
import com.fensanix.api.features.ticketing.tickets.TopupsApiLinks
import com.fensanix.api.features.ticketing.tickets.TopupsApiResponse
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement

import data.mock.provider.TopupsMockProvider

object TopupsMock : TopupsMockProvider {

    /**
     * Ready to go embeddable topups response: the operator's topups, under its header
     */
    override val API_TOPUPS = TopupsApiResponse(
        embeds = TopupsApiEmbeds(
            topups = arrayListOf(TOPUP, TOPUP_2, TOPUP_3, TOPUP_4, TOPUP_5),
            operator = OperatorMock.OPERATOR
        ),
        links = TopupsApiLinks(
            categories = arrayListOf(TOPUP_CATEGORY)
        )
    )

    /**
     * Simple topup
     */
    val TOPUP: Topup
        get() {
            // TOPUP is the only topup that uses COVERAGE_1; the other four all use COVERAGE_2.
            val embeds = TopupEmbeds(
                classes = arrayListOf<PassengerClass>(TicketsMock.ADULT_CLASS),
                coverage = CoverageMock.COVERAGE_1,
                operator = OperatorMock.OPERATOR
            )

            // No links argument is passed, so this topup and TOPUP_2 take Topup's default links
            // and carry no verification requirement, unlike TOPUP_3 to TOPUP_5.
            return Topup(
                id = "topup-id",
                title = "Ticket name",
                description = "Description for the ticket",
                price = 100,
                embeds = embeds
            )
        }

    /**
     * Simple topup 2
     */
    val TOPUP_2: Topup
        get() {
            // Same shape as TOPUP but with CHILD_CLASS and COVERAGE_2. The title and description
            // match TOPUP, so the id and price (200 against 100) tell the two apart.
            val embeds = TopupEmbeds(
                classes = arrayListOf<PassengerClass>(TicketsMock.CHILD_CLASS),
                coverage = CoverageMock.COVERAGE_2,
                operator = OperatorMock.OPERATOR
            )

            return Topup(
                id = "topup-2",
                title = "Ticket name",
                description = "Description for the ticket",
                price = 200,
                embeds = embeds
            )
        }

    /**
     * Topup with pre purchase verification
     */
    val TOPUP_3: Topup
        get() {
            val embeds = TopupEmbeds(
                classes = arrayListOf<PassengerClass>(TicketsMock.ADULT_CLASS),
                coverage = CoverageMock.COVERAGE_2,
                operator = OperatorMock.OPERATOR
            )

            // Each verification topup links exactly one requirement, and TOPUP_3, TOPUP_4 and
            // TOPUP_5 each use a different one (VERIFICATION_REQUIREMENT_1, _2 and _3).
            val links = TopupLinks(
                verificationRequirements = arrayListOf<VerificationRequirement>(VerificationMock.VERIFICATION_REQUIREMENT_1)
            )

            return Topup(
                id = "topup-3",
                title = "Verification Pre Purchase",
                description = "Description for the ticket",
                price = 500,
                embeds = embeds,
                links = links,
            )
        }

    /**
     * Topup with verification progress
     */
    val TOPUP_4: Topup
        get() {
            // VERIFICATION_CLASS replaces ADULT_CLASS here, as in TOPUP_5, while TOPUP_3 keeps the
            // adult class alongside its requirement.
            val embeds = TopupEmbeds(
                classes = arrayListOf<PassengerClass>(TicketsMock.VERIFICATION_CLASS),
                coverage = CoverageMock.COVERAGE_2,
                operator = OperatorMock.OPERATOR
            )

            val links = TopupLinks(
                verificationRequirements = arrayListOf<VerificationRequirement>(VerificationMock.VERIFICATION_REQUIREMENT_2)
            )

            return Topup(
                id = "topup-4",
                title = "Verification Progress",
                description = "Description for the ticket",
                price = 500,
                embeds = embeds,
                links = links,
            )
        }

    /**
     * Topup with verification post purchase
     */
    val TOPUP_5: Topup
        get() {
            val embeds = TopupEmbeds(
                classes = arrayListOf<PassengerClass>(TicketsMock.VERIFICATION_CLASS),
                coverage = CoverageMock.COVERAGE_2,
                operator = OperatorMock.OPERATOR
            )

            val links = TopupLinks(
                verificationRequirements = arrayListOf<VerificationRequirement>(VerificationMock.VERIFICATION_REQUIREMENT_3)
            )

            // All three verification topups share price 500, so their title, class and linked
            // requirement are what set them apart.
            return Topup(
                id = "topup-5",
                title = "Verification Post Purchase",
                description = "Description for the ticket",
                price = 500,
                embeds = embeds,
                links = links,
            )
        }

    /**
     * Mock Topup category
     */
    val TOPUP_CATEGORY: TopupCategory
        get() {
            // The category links are built with no arguments, so they carry TopupCategoryLinks
            // defaults. A new category is made on every read, but API_TOPUPS keeps the one made at
            // initialization.
            val links = TopupCategoryLinks()
            return TopupCategory(
                href = "/ticketing/topups/category/",
                title = "Category",
                description = "Mock category",
                links = links
            )
        }

}
