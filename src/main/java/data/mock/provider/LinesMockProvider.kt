/*
 * Declares the fixed lines listing and timetable that a lines mock serves.
 */
package data.mock.provider

import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.Timetable

interface LinesMockProvider {
    val API_LINES: LinesApiEmbeds

    val API_TIMETABLE: Timetable
}
