/*
 * Builds disruption alert fixtures tied to stops, a line and the operator from the other mock
 * objects. It serves one single alert and a list of alerts. Each fixture getter creates a new
 * DisruptionAlert on every read. That is what lets the list add changed variants with apply
 * without touching earlier entries. API_DISRUPTION and API_DISRUPTIONS are each built once, on
 * first access. The single alert is a separate instance from the matching alert in the list.
 */
package data.mock

import com.fensanix.api.features.common.DateRange
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.disruptions.DisruptionAlertEmbeds
import com.fensanix.api.features.network.disruptions.DisruptionsApiResponseEmbeds
import com.fensanix.framework.util.asApiString
import com.fensanix.framework.util.asDateTime

import data.mock.LinesMock.LINE_1
import data.mock.OperatorMock.OPERATOR
import data.mock.StopsMock.STOP_1
import data.mock.StopsMock.STOP_2
import data.mock.provider.DisruptionsMockProvider

/* Disruptions */
internal object DisruptionsMock : DisruptionsMockProvider {
    /**
     * The period starts at the epoch and has no end, so it is open-ended.
     */
    val STOP_1_DISRUPTION get() = DisruptionAlert(
        id = "disruption-1",
        header = "Disruption alert for Stop 1",
        description = "This is a mock disruption for Stop 1",
        activePeriods = arrayListOf(
            DateRange(
                start = "1970-01-01T00:00:00Z",
                end = null,
                timeDisplay = null
            )
        ),
        embeds = DisruptionAlertEmbeds(
            stops = arrayListOf(STOP_1)
        )
    )

    /**
     * Unlike the other fixtures, this alert is marked resolved. Its period closes 30 minutes after
     * it starts, at 00:30.
     */
    val STOP_2_DISRUPTION get() = DisruptionAlert(
        id = "disruption-stop-2",
        header = "Disruption alert for Stop 2",
        description = "This is a mock disruption for Stop 2",
        activePeriods = arrayListOf(
            DateRange(
                start = "1970-01-01T00:00:00Z",
                end = "1970-01-01T00:30:00Z",
                timeDisplay = null
            )
        ),
        resolved = true,
        embeds = DisruptionAlertEmbeds(
            stops = arrayListOf(STOP_2)
        )
    )

    val LINE_1_DISRUPTION get() = DisruptionAlert(
        id = "disruption-2",
        header = "Disruption alert for Line 1",
        description = "This is a mock disruption for Line 1",
        activePeriods = arrayListOf(
            DateRange(
                start = "1970-01-01T00:00:00Z",
                end = null,
                timeDisplay = null
            )
        ),
        embeds = DisruptionAlertEmbeds(
            lines = arrayListOf(LINE_1)
        )
    )

    /**
     * Attached to the operator rather than to a stop or a line.
     */
    val NETWORK_DISRUPTION get() = DisruptionAlert(
        id = "disruption-3",
        header = "Network disruption alert",
        description = "This is a mock disruption for the network",
        activePeriods = arrayListOf(
            DateRange(
                start = "1970-01-01T00:00:00Z",
                end = null,
                timeDisplay = null
            )
        ),
        embeds = DisruptionAlertEmbeds(
            operators = arrayListOf(OPERATOR)
        )
    )

    /**
     * Lazy, so repeated reads return one cached STOP_2_DISRUPTION, and changing its fields would
     * change what later reads see.
     */
    override val API_DISRUPTION: DisruptionAlert by lazy {
        STOP_2_DISRUPTION
    }

    override val API_DISRUPTIONS: DisruptionsApiResponseEmbeds by lazy {
        DisruptionsApiResponseEmbeds(
            alerts = arrayListOf(
                STOP_1_DISRUPTION,
                STOP_2_DISRUPTION,
                LINE_1_DISRUPTION,
                NETWORK_DISRUPTION,
                LINE_1_DISRUPTION.apply {
                    // This apply changes only this fresh copy. If LINE_1_DISRUPTION held one
                    // stored instance, all three line entries would share it and end up with the
                    // last period assigned. Here the epoch start is replaced by a start in 2099.
                    activePeriods = arrayListOf(
                        DateRange(
                            start = "2099-01-01T00:00:00Z",
                            end = null,
                            timeDisplay = null
                        )
                    )
                },
                LINE_1_DISRUPTION.apply {
                    // The instant is parsed and then formatted back with asApiString, so start and
                    // end use the same format. plusYears(20) gives an end of 2040-01-01.
                    val date = "2020-01-01T00:00:00Z".asDateTime()
                    activePeriods = arrayListOf(
                        DateRange(
                            start = date.asApiString(),
                            end = date.plusYears(20).asApiString(),
                            timeDisplay = null
                        )
                    )
                },
                STOP_1_DISRUPTION.apply {
                    // This copy of the stop 1 alert is marked resolved. It has a five-day period,
                    // from 2020-01-01 to 2020-01-06.
                    val date = "2020-01-01T00:00:00Z".asDateTime()
                    resolved = true
                    activePeriods = arrayListOf(
                        DateRange(
                            start = date.asApiString(),
                            end = date.plusDays(5).asApiString(),
                            timeDisplay = null
                        )
                    )
                }
            )
        )
    }
}
