/*
 * Declares three form-encoded POST calls to OAuth2 endpoints: a token request with grant type and
 * user credentials, a registration with a password and its confirmation, and a password-recovery
 * request. Each call also sends client_id and client_secret as form fields.
 */
package com.fensanix.api.features.user.account

import com.fensanix.api.ApiResponse
import com.fensanix.api.features.common.SuccessApiResponse
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApiService {
  @FormUrlEncoded
  @POST("/oauth2/token")
  suspend fun postLoginRequest(
    @Field("grant_type") grantType: String,
    @Field("client_id") clientId: String,
    @Field("client_secret") clientSecret: String,
    @Field("username") username: String,
    @Field("password") password: String
  ): ApiResponse<LoginApiResponse>

  /**
   * Registration sends the username argument under the key email_address, and the recovery call
   * below sends it as user_id.
   */
  @FormUrlEncoded
  @POST("/oauth2/user/register")
  suspend fun postRegisterRequest(
    @Field("client_id") clientId: String,
    @Field("client_secret") clientSecret: String,
    @Field("email_address") username: String,
    @Field("password") password: String,
    @Field("re_password") confirmPassword: String
  ): ApiResponse<SuccessApiResponse>

  @FormUrlEncoded
  @POST("/oauth2/user/password/recover")
  suspend fun postRecoverPasswordRequest(
    @Field("client_id") clientId: String,
    @Field("client_secret") clientSecret: String,
    @Field("user_id") username: String,
  ): ApiResponse<SuccessApiResponse>
}
