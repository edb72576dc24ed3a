package data.mock

import com.fensanix.features.whatsnew.api.PassengerRelease
import com.fensanix.features.whatsnew.api.ReleaseFeatures
import com.fensanix.features.whatsnew.api.ReleaseNote
import org.joda.time.LocalDate

/**
 * The releases the mock release API answers with: a first one, and a newer one dated today.
 */
object ReleaseMock {
    val API_RELEASES: ArrayList<PassengerRelease>
        get() = arrayListOf(
            PassengerRelease(
                date = LocalDate.now(),
                title = "Live buses",
                version = "2.1",
                name = "0",
                features = ReleaseFeatures(
                    moose = arrayListOf(ReleaseNote("Live buses", "See where your bus is on the map.", order = 1)),
                    puffin = arrayListOf(ReleaseNote("Ticket widget", "Your tickets on the home screen.", platforms = arrayListOf("android")))
                )
            ),
            PassengerRelease(
                date = LocalDate.now().minusMonths(2),
                title = "First release",
                version = "2.0",
                name = "0",
                features = ReleaseFeatures(
                    additional = arrayListOf(ReleaseNote("Journey planner", "Plan a journey across the network."))
                )
            )
        )
}
