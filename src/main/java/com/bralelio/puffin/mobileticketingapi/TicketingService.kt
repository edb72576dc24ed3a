/*
 * Declares the Retrofit HTTP API for the ticketing backend, where each call returns an RxJava
 * Observable that emits the converted response. Fixed-path methods reach the current user's
 * topups, tickets, vouchers, permits, images and payment methods. The methods marked @Url instead
 * take the target address from the caller. Every method also accepts an access_token query
 * parameter, so callers that leave it out get its default.
 */
package com.bralelio.puffin.mobileticketingapi

import okhttp3.MultipartBody
import okhttp3.ResponseBody

import com.bralelio.puffin.mobileticketingapi.models.payments.PaymentRequest
import com.bralelio.puffin.mobileticketingapi.models.shared.VerificationRequirement
import com.bralelio.puffin.mobileticketingapi.models.users.current.TicketingUser
import com.bralelio.puffin.mobileticketingapi.models.users.current.VerificationsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.AddPaymentMethodRequest
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodCard
import com.bralelio.puffin.mobileticketingapi.models.users.paymentmethods.PaymentMethodsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.permits.PermitsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicket
import com.bralelio.puffin.mobileticketingapi.models.users.tickets.UserTicketsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.topups.TopupsResponse
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.TicketGiftBody
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.Voucher
import com.bralelio.puffin.mobileticketingapi.models.users.vouchers.VoucherResponse

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

import io.reactivex.Observable

/**
 * Retrofit generates the implementation at runtime, and paths starting with "/" resolve against
 * the host of the base URL, replacing any path the base URL carries.
 */
interface TicketingService {

    @GET("/ticketing/topups")
    fun getTopups(@Query("access_token") accessToken: String = ""): Observable<TopupsResponse>

    /**
     * The payments and vouchers endpoints take the same PaymentRequest, but this one answers with
     * a UserTicket while postVoucherRequest answers with a Voucher.
     */
    @POST("/ticketing/payments")
    fun postPaymentRequest(
            @Body body: PaymentRequest,
            @Query("access_token") accessToken: String = ""
    ): Observable<UserTicket>

    @POST("/ticketing/vouchers")
    fun postVoucherRequest(
            @Body body: PaymentRequest,
            @Query("access_token") accessToken: String = ""
    ): Observable<Voucher>

    @GET("/ticketing/users/current/payment-methods")
    fun getPaymentMethods(@Query("access_token") accessToken: String = ""): Observable<PaymentMethodsResponse>

    @POST("/ticketing/users/current/payment-methods")
    fun addNewPaymentMethod(
            @Body body: AddPaymentMethodRequest,
            @Query("access_token") accessToken: String = ""
    ): Observable<PaymentMethodCard>

    /**
     * The full target comes from the url argument, and Response<Void> lets the caller check the
     * status code without any body being converted.
     */
    @DELETE
    fun deletePaymentMethod(
            @Url url: String,
            @Query("access_token") accessToken: String = ""
    ): Observable<Response<Void>>

    @GET("/ticketing/users/current")
    fun getTicketingUser(@Query("access_token") accessToken: String = ""): Observable<TicketingUser>

    @GET("/ticketing/users/current/tickets")
    fun getUserTickets(
            @Query("access_token") accessToken: String = ""
    ): Observable<UserTicketsResponse>

    @GET("/ticketing/users/current/topups")
    fun getUserTopups(@Query("access_token") accessToken: String = ""): Observable<TopupsResponse>


    @GET("/ticketing/users/current/topups/favorites")
    fun getFavoriteTopups(@Query("access_token") accessToken: String = ""): Observable<TopupsResponse>

    @GET("/ticketing/users/current/vouchers")
    fun getUserVouchers(@Query("access_token") accessToken: String = ""): Observable<VoucherResponse>

    @GET("/ticketing/users/current/permits")
    fun getUserPermits(@Query("access_token") accessToken: String = ""): Observable<PermitsResponse>

    @GET
    fun getTopupsWithLink(@Url link: String,
                          @Query("access_token") accessToken: String = ""): Observable<TopupsResponse>

    @GET
    fun getVerificationRequirementWithLink(@Url url: String,
                                           @Query("access_token") accessToken: String = ""): Observable<VerificationRequirement>

    @GET
    fun getVerificationsWithLink(@Url url: String,
                                 @Query("access_token") accessToken: String = ""): Observable<VerificationsResponse>

    /**
     * ResponseBody is returned unconverted, so the caller reads the picture's raw bytes and is
     * responsible for closing the body.
     */
    @GET
    fun getPictureWithLink(@Url link: String,
                           @Query("access_token") accessToken: String = ""): Observable<ResponseBody>

    @POST
    fun convertTicketToVoucher(@Url url: String,
                               @Body body: TicketGiftBody,
                               @Query("access_token") accessToken: String = ""): Observable<Voucher>

    @PUT
    fun activateTicket(@Url url: String,
                       @Query("access_token") accessToken: String = ""): Observable<UserTicket>

    /**
     * Retrofit percent-encodes code before putting it into {code}, so characters such as "/" stay
     * inside that one path segment.
     */
    @PUT("/ticketing/vouchers/{code}/claim")
    fun redeemVoucher(@Path("code") code: String,
                      @Query("access_token") accessToken: String = ""): Observable<Voucher>

    /**
     * The image part supplies its own name and headers through MultipartBody.Part, while folder
     * becomes a part named "folder". Only the status of the response is exposed.
     */
    @Multipart
    @POST("/ticketing/users/current/images")
    fun postVerificationImage(@Part img: MultipartBody.Part,
                              @Part("folder") folder: String,
                              @Query("access_token") accessToken: String = ""): Observable<Response<Void>>
}
