package data.mock

import net.callumtaylor.geojson.Point
import net.callumtaylor.geojson.LngLatAlt
import net.callumtaylor.geojson.FeatureCollection
import net.callumtaylor.geojson.Feature
import com.fensanix.api.features.common.Link
import com.fensanix.api.features.ticketing.verifications.StepStatus
import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.TicketingUserLinks
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationLinks
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementLinks
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.VerificationWorkflow
import com.fensanix.api.features.ticketing.verifications.VerificationsApiEmbeds
import com.fensanix.api.features.ticketing.verifications.WorkflowStep
import com.fensanix.api.features.ticketing.verifications.WorkflowStepLinks
import data.mock.provider.VerificationMockProvider
import org.joda.time.LocalDate

/* Verification */
object VerificationMock : VerificationMockProvider {

    private fun requirement(id: String, title: String, prePurchase: Boolean, steps: List<WorkflowStep>) = VerificationRequirement(
        id = id,
        description = "$title: a photo of you, checked at one of our travel shops",
        type = "photo",
        summary = "$title needs a photo of you",
        title = title,
        prePurchaseEnabled = prePurchase,
        links = VerificationRequirementLinks(
            self = Link("/ticketing/verification-requirements/$id"),
            locations = Link("/ticketing/verification-requirements/$id/locations")
        ),
        embeds = VerificationRequirementEmbeds(VerificationWorkflow(workflow = "photo", steps = ArrayList(steps)))
    )

    private fun steps(photo: StepStatus, visit: StepStatus) = listOf(
        WorkflowStep(
            title = "Take a photo",
            instruction = "Take a clear photo of your face",
            stage = 1,
            status = photo,
            links = WorkflowStepLinks(selfie = Link("/ticketing/users/current/images"))
        ),
        WorkflowStep(
            title = "Visit a travel shop",
            instruction = "Show your proof of entitlement at a travel shop",
            stage = 2,
            status = visit,
            links = WorkflowStepLinks(locations = Link("/ticketing/verification-requirements/locations"))
        )
    )

    /** Checked before buying. */
    val VERIFICATION_REQUIREMENT_1 get() = requirement("requirement-1", "Student proof", true, steps(StepStatus.NEXT, StepStatus.UPCOMING))

    /** Begun: the photo is given, the visit is next. */
    val VERIFICATION_REQUIREMENT_2 get() = requirement("requirement-2", "Concession proof", false, steps(StepStatus.DONE, StepStatus.NEXT))

    /** Checked after buying. */
    val VERIFICATION_REQUIREMENT_3 get() = requirement("requirement-3", "Resident proof", false, steps(StepStatus.NEXT, StepStatus.UPCOMING))

    override val API_TICKETING_USER: TicketingUser
        get() = TicketingUser(
            TicketingUserLinks(
                verificationsLink = Link("/ticketing/users/current/verifications"),
                verificationRequirementsLink = Link("/ticketing/users/current/verification-requirements")
            )
        )

    override val API_VERIFICATION_REQUIREMENTS by lazy {
        VerificationRequirementsApiEmbeds(arrayListOf(VERIFICATION_REQUIREMENT_1, VERIFICATION_REQUIREMENT_2, VERIFICATION_REQUIREMENT_3))
    }

    override val API_VERIFICATIONS by lazy {
        VerificationsApiEmbeds(
            arrayListOf(
                Verification(
                    title = "Resident proof",
                    expires = LocalDate.now().plusYears(1),
                    links = VerificationLinks(
                        self = Link("/ticketing/users/current/verifications/verification-1"),
                        requirement = Link("/ticketing/verification-requirements/requirement-3")
                    )
                )
            )
        )
    }

    /** The travel shops where a proof is checked, as the locations link answers them. */
    val LOCATIONS: FeatureCollection
        get() = FeatureCollection(
            arrayListOf(
                location("Galashiels Travel Shop", "Transport Interchange, Galashiels TD1 3AW", "Mon to Sat, 9am to 5pm", -2.8066, 55.6136),
                location("Hawick Travel Shop", "Bus Station, Hawick TD9 9AD", "Mon to Fri, 9am to 4pm", -2.7868, 55.4222)
            )
        )

    private fun location(name: String, address: String, description: String, longitude: Double, latitude: Double) =
        Feature(Point(LngLatAlt(longitude, latitude))).apply {
            properties = mutableMapOf<String, Any>("name" to name, "address" to address, "description" to description)
        }
}
