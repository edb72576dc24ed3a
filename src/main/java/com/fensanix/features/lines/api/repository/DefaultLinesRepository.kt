/*
 * Loads the network line list and the service network changes and exposes each as a shared flow,
 * kept running in the app scope. Requests pushed into requestTrigger drive linesFlow, which runs
 * collectLines for each request. Each lines result then drives networkChangesFlow, which fetches
 * the changes and maps them onto the lines. Both flows start eagerly and replay the latest result
 * to new collectors.
 */
package com.fensanix.features.lines.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.HalApi
import com.fensanix.api.JsonApi
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.LinesApiLinks
import com.fensanix.api.features.network.lines.LinesApiService
import com.fensanix.api.features.network.services.ServicesApiService
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.SharedAppScope
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.transformLatest

class DefaultLinesRepository @Inject constructor(
    @HalApi val dataSource: LinesApiService,
    @JsonApi val servicesApi: ServicesApiService,
    @SharedAppScope
    private val externalScope: CoroutineScope
) : LinesRepository {

    // Lines from the last successful load; cleared when loading fails
    internal var _cached: List<Line>? = null

    /**
     * The initial request has fromApi set to true, so the eagerly started linesFlow loads from the
     * API as soon as the repository is built.
     */
    private val requestTrigger = MutableStateFlow(
        LinesRepository.Request(true, Nonce.stringNonce?.invoke() ?: Nonce._StringNonce())
    )

    override fun refresh() {
        externalScope.launch {
            // A StateFlow ignores a value equal to its current one, so a refresh causes a reload
            // only when the new Request differs from the one already held.
            requestTrigger.emit(LinesRepository.Request(true))
        }
    }

    /**
     * flatMapLatest cancels a load that is still running when a newer request arrives. The
     * single-slot replay hands the last result to late collectors.
     */
    private val linesFlow: SharedFlow<LinesRepository.Result> = requestTrigger
        .flatMapLatest { request ->
            flow<LinesRepository.Result> {
                collectLines(request, this@DefaultLinesRepository)
            }
        }
        .shareIn(externalScope, SharingStarted.Eagerly, 1)

    /**
     * transformLatest drops a changes fetch that is still pending when a new lines result arrives.
     * Any result other than Lines becomes a NetworkError, so the original error is not passed on.
     */
    private val networkChangesFlow: SharedFlow<LinesRepository.Result> = linesFlow.transformLatest { result ->
        when (result) {
            is LinesRepository.Result.Lines ->
                emitAll(flow<LinesRepository.Result> {
                    when (val networkChangesResponse = getNetworkChanges()) {
                        is ApiResponse.Success -> {
                            emit(LinesRepository.Result.NetworkChanges(
                                result.lines.associateWith { line ->
                                    val changes = networkChangesResponse.data.filter { change ->
                                        change.line.any { it.id == line.id }
                                    }
                                    changes
                                }.filterValues { it.isNotEmpty() },
                                networkChangesResponse.data
                            ))
                        }

                        is ApiResponse.Error -> emit(
                            LinesRepository.Result.Error(networkChangesResponse)
                        )

                        else -> emit(
                            LinesRepository.Result.NetworkChanges(emptyMap(), emptyList())
                        )
                    }
                })

            else -> emitAll(flowOf(LinesRepository.Result.Error(ApiResponse.NetworkError)))
        }
    }.shareIn(externalScope, SharingStarted.Eagerly, 1)

    override fun linesFlow(): SharedFlow<LinesRepository.Result> = linesFlow

    override fun networkChangesFlow(): SharedFlow<LinesRepository.Result> = networkChangesFlow

    override suspend fun getLines(
        href: String
    ): ApiResponse<out Hal<LinesApiEmbeds, LinesApiLinks>> =
        dataSource.getLines("/network/lines")

    override suspend fun getNetworkChanges(): ApiResponse<out List<JNetworkChange>> =
        servicesApi.getNetworkChanges()

    /**
     * Passes the href straight to the services API and returns its response unchanged.
     */
    override suspend fun getNetworkChange(href: String): ApiResponse<JNetworkChange> =
        servicesApi.getNetworkChange(href)
}
