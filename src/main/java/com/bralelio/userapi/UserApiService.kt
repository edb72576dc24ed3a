/*
 * Retrofit interface for the OAuth2 user endpoints: token login, registration and password
 * recovery as form posts returning Observables, plus two calls returning Singles. One fetches the
 * current terms version as JSON, and the other posts to any URL and returns only the raw Response.
 */
package com.bralelio.userapi

import com.bralelio.termsapi.models.TermsVersion
import com.bralelio.userapi.models.LoginResponse
import com.bralelio.userapi.models.RegisterResponse
import io.reactivex.Observable
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Field
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.Url

interface UserApiService {

    /**
     * The grant type is passed in by the caller; UserProvider always sends "password".
     */
    @FormUrlEncoded
    @POST("/oauth2/token")
    fun login(@Field("grant_type") grantType: String,
              @Field("client_id") client_id: String,
              @Field("client_secret") client_secret: String,
              @Field("username") username: String,
              @Field("password") password: String): Observable<LoginResponse>

    @FormUrlEncoded
    @POST("/oauth2/user/register")
    fun register(@Field("client_id") client_id: String,
                 @Field("client_secret") client_secret: String,
                 @Field("email_address") username: String,
                 @Field("password") password: String,
                 @Field("re_password") confirmPassword: String): Observable<RegisterResponse>

    @FormUrlEncoded
    @POST("/oauth2/user/password/recover")
    fun recoverPassword(@Field("client_id") client_id: String,
                        @Field("client_secret") client_secret: String,
                        @Field("user_id") username: String): Observable<Any>

    @Headers("Accept: application/json")
    @GET("/policies/terms-and-conditions/current")
    fun getCurrentTerms(@Query("access_token") token: String): Single<TermsVersion>

    @POST
    fun postToUrl(@Url url: String, @Query("access_token") token: String) : Single<Response<Void>>

}
