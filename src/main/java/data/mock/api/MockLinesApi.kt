/*
 * Serves lines and timetables from LinesMockSupplier. Each call first hands its link, if it has
 * one, to MockApiImpl.preApi and returns that response when it is non-null.
 */
package data.mock.api

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.LinesApiLinks
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.api.features.network.lines.Timetable
import data.mock.impl.MockApiImpl
import data.mock.provider.LinesMockSupplier

class MockLinesApi : LinesApiService {

    override suspend fun getLines(): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>> {
        MockApiImpl.preApi()?.let { return it }
        return ApiResponse.Success(
            Hal(
                embeds = LinesMockSupplier.linesMockProvider.API_LINES
            )
        )
    }

    /**
     * Same result as the no-argument overload: linesLink goes only to preApi and does not filter
     * the embedded lines.
     */
    override suspend fun getLines(linesLink: String): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>> {
        MockApiImpl.preApi(linesLink)?.let { return it }
        return ApiResponse.Success(
            Hal(
                embeds = LinesMockSupplier.linesMockProvider.API_LINES
            )
        )
    }

    override suspend fun getLine(lineLink: String): ApiResponse<Line> {
        MockApiImpl.preApi(lineLink)?.let { return it }
        // The link is matched by exact href equality against the canned lines, and the first match
        // wins.
        val line = LinesMockSupplier.linesMockProvider.API_LINES.lines.find { it.href == lineLink }
        // A link matching no canned line yields ServerError(404) rather than an exception, e.g.
        // any href absent from API_LINES.
        return line?.let {
            ApiResponse.Success(it)
        } ?: ApiResponse.ServerError(404)
    }

    /**
     * Every timetable link gets the one canned API_TIMETABLE.
     */
    override suspend fun getTimetable(timetableLink: String): ApiResponse<Timetable> {
        MockApiImpl.preApi(timetableLink)?.let { return it }
        return ApiResponse.Success(LinesMockSupplier.linesMockProvider.API_TIMETABLE)
    }

}
