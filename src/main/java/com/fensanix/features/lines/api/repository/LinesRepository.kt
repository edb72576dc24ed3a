/*
 * Declares a repository contract for lines and network changes. Suspend calls return raw
 * ApiResponse values, either for a given href or for all network changes, while linesFlow and
 * networkChangesFlow emit Result values that are either a Success subtype or an Error.
 */
package com.fensanix.features.lines.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.Hal
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineOperator
import com.fensanix.api.features.network.lines.LinesApiEmbeds
import com.fensanix.api.features.network.lines.LinesApiLinks
import com.fensanix.framework.api.Nonce
import kotlinx.coroutines.flow.Flow

interface LinesRepository {

  /**
   * Each default nonce comes from Nonce.stringNonce when it is set, else from
   * Nonce._StringNonce(). Because nonce is a data class property, it takes part in equals, so two
   * requests with the same fromApi can still compare unequal.
   */
  data class Request(
    val fromApi: Boolean = false,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
  )

  sealed class Result {

    /**
     * This class is open so Lines and NetworkChanges can extend it. Error extends Result directly,
     * so a check for Success excludes errors.
     */
    open class Success : Result()

    data class Lines(
      val lines: List<Line>,
      val operators: Map<String, LineOperator>,
      val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
    ) : Success()

    /**
     * Both collections default to empty, so an instance built without them carries no changes.
     */
    data class NetworkChanges(
      val mapped: Map<Line, List<JNetworkChange>> = emptyMap(),
      val all: List<JNetworkChange> = emptyList(),
      val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
    ) : Success()

    data class Error(
      val error: ApiResponse.Error,
      val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
    ) : Result()
  }

  suspend fun getLines(
    href: String
  ): ApiResponse<Hal<LinesApiEmbeds, LinesApiLinks>>

  suspend fun getNetworkChange(
    href: String
  ): ApiResponse<JNetworkChange>

  fun refresh()

  suspend fun getNetworkChanges(): ApiResponse<List<JNetworkChange>>

  fun linesFlow(): Flow<Result>

  fun networkChangesFlow(): Flow<Result>

}
