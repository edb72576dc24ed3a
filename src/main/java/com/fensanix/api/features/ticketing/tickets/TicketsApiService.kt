/*
 * Declares the Retrofit calls for the current user's permits and tickets, a single ticket,
 * claiming a voucher and activating a ticket. Each call is a suspend function that returns an
 * ApiResponse and is marked @DeviceId and @RequiresAuth.
 */
package com.fensanix.api.features.ticketing.tickets

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import com.fensanix.api.SingleHal
import com.fensanix.api.features.ticketing.permits.PermitsApiEmbeds
import com.fensanix.api.features.ticketing.vouchers.Voucher
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Url

interface TicketsApiService {

  @GET("/ticketing/users/current/permits")
  @DeviceId
  @RequiresAuth
  suspend fun getUserPermits(): ApiResponse<SingleHal<PermitsApiEmbeds>>

  @GET("/ticketing/users/current/tickets")
  @DeviceId
  @RequiresAuth
  suspend fun getUserTickets(): ApiResponse<SingleHal<TicketsApiEmbeds>>

  @GET("/ticketing/users/current/tickets/{id}")
  @DeviceId
  @RequiresAuth
  suspend fun getSingleTicket(@Path("id") id: String): ApiResponse<UserTicket>

  @PUT("/ticketing/vouchers/{code}/claim")
  @DeviceId
  @RequiresAuth
  suspend fun redeemVoucher(@Path("code") code: String): ApiResponse<Voucher>

  @PUT
  @DeviceId
  @RequiresAuth
  suspend fun activateTicket(@Url link: String): ApiResponse<UserTicket>
}
