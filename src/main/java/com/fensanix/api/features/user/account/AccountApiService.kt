/*
 * Declares two calls on /users/current that carry a UserApiRequestBody, a PATCH and a DELETE, each
 * marked with the same DeviceId and RequiresAuth annotations.
 */
package com.fensanix.api.features.user.account

import com.fensanix.api.ApiResponse
import com.fensanix.api.DeviceId
import com.fensanix.api.RequiresAuth
import retrofit2.http.Body
import retrofit2.http.HTTP
import retrofit2.http.PATCH

interface AccountApiService {
  @DeviceId
  @RequiresAuth
  @PATCH("/users/current")
  suspend fun requestUsernameChange(@Body request: UserApiRequestBody): ApiResponse<Unit>

  @DeviceId
  @RequiresAuth
  @HTTP(method = "DELETE", path = "/users/current", hasBody = true)
  suspend fun requestAccountDeletion(@Body request: UserApiRequestBody): ApiResponse<Unit>
}
