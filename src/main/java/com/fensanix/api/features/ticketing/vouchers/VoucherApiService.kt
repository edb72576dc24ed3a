/*
 * Declares Retrofit suspend calls: one lists the current user's vouchers as a SingleHal of
 * VoucherApiEmbeds, and one claims a voucher by its code.
 */
package com.fensanix.api.features.ticketing.vouchers

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path

interface VoucherApiService {
  /**
   * List vouchers of the current user
   */
  @DeviceId @RequiresAuth
  @GET("/ticketing/users/current/vouchers")
  suspend fun getUserVouchers(): ApiResponse<SingleHal<VoucherApiEmbeds>>

  /**
   * Retrofit URL-encodes the code before placing it in the path.
   */
  @DeviceId @RequiresAuth
  @PUT("/ticketing/vouchers/{code}/claim")
  suspend fun redeemVoucher(@Path("code") code: String): ApiResponse<Voucher>
}
