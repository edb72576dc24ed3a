package com.fensanix.features.linejourney.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

/**
 * [ApiResponse.Error] to display to the user.
 */
data class ViewError(
    val error: ApiResponse.Error? = null,
    val nonce: String = Nonce.stringNonce?.invoke() ?: Nonce._StringNonce.invoke()
)
