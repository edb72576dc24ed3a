/*
 * Error to show. The nonce default is computed per instance, so errors with equal content can
 * still differ.
 */
package com.fensanix.features.cards.ui.viewmodel

import com.fensanix.api.ApiResponse
import com.fensanix.framework.api.Nonce

data class ViewError(val error: ApiResponse.Error? = null, val nonce: String = Nonce())
