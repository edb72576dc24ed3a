/*
 * An immutable snapshot of the disruptions screen whose defaults describe the initial loading
 * state; each instance takes its nonce from Nonce.stringNonce, or from Nonce._StringNonce when
 * that is null.
 */
package com.fensanix.features.disruptions.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.framework.api.Nonce

import org.joda.time.DateTime

data class ViewState(
    val disruptions: List<DisruptionAlert> = listOf(),
    val selectedDate: DateTime = DateTime.now(),
    val isRefreshing: Boolean = false,
    val isLoading: Boolean = true,
    val error: ApiResponse.Error? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce()
)
