package com.fensanix.features.livebuses.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

data class ViewError (
    val error: ApiResponse.Error? = null,
    val fatal: Boolean = false,
    val nonce: String = Nonce.string
)
