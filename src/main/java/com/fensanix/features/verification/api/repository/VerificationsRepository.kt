/*
 * Loads a signed-in ticketing user's verifications and verification requirements from a HAL API
 * and exposes them as flows, along with the actions that change them. Emitting a Request into
 * requestTrigger restarts ticketingUser. That flow checks for a stored user, fetches the ticketing
 * user and stores it in _ticketingUser. verificationsFlow follows it and fetches both lists from
 * links on that user. The action methods read _ticketingUser to decide on NotLoggedIn, so they
 * only see a user once ticketingUser has been collected.
 */
package com.fensanix.features.verification.api.repository

import com.fensanix.api.ApiResponse
import com.fensanix.api.HalApi
import com.fensanix.api.features.ticketing.verifications.TicketingUser
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationApiService
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.VerificationRequirementApiRequestBody
import com.fensanix.api.features.ticketing.verifications.WorkflowStep
import com.fensanix.api.repository.UserRepository
import com.fensanix.framework.api.Nonce
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.di.SharedAppScope
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.jetbrains.annotations.TestOnly

/**
 * Only refresh runs on externalScope, so the trigger emission it makes is not cancelled with the
 * caller's coroutine.
 */
@FeatureScope
class VerificationsRepository @Inject constructor(
    @HalApi val api: VerificationApiService,
    val userRepository : UserRepository,
    @SharedAppScope private val externalScope: CoroutineScope,
) {
    /**
     * A StateFlow ignores a value equal to its current one, so the nonce field is what lets an
     * otherwise identical Request count as a new trigger.
     */
    data class Request(val fromApi: Boolean = false, val nonce: String = Nonce())

    /**
     * Success is open and Verifications extends it, so a caller checking for Success also matches
     * a Verifications result.
     */
    sealed class Result {
        open class Success() : Result()
        data object NotLoggedIn: Result()
        data class Verifications(
            val verifications: List<Verification>,
            val verificationRequirements: List<VerificationRequirement>,
            val ticketingUser: TicketingUser,
        ): Success()
        data class Error(val error: ApiResponse.Error? = null) : Result()
    }

    /**
     * Written only by the ticketingUser flow. It stays null until that flow has been collected and
     * has found a user.
     */
    var _ticketingUser: TicketingUser? = null

    /**
     * The initial Request means the first collector of ticketingUser fetches at once, without
     * waiting for refresh.
     */
    val requestTrigger = MutableStateFlow(Request())
    private var cachedVerifications : List<Verification> = listOf()
    private var cachedVerificationRequirements : List<VerificationRequirement> = listOf()

    /**
     * transformLatest cancels a fetch still in progress when a newer Request arrives. A
     * non-success response emits null but leaves _ticketingUser as it was.
     */
    val ticketingUser: Flow<TicketingUser?> = requestTrigger.transformLatest {
        val lastUser = userRepository.getLastUser()
        if (lastUser == null) {
            _ticketingUser = null
            emit(null)
        } else {
            val user = api.getTicketingUser()
            emit(
                when (user) {
                    is ApiResponse.Success -> {
                        _ticketingUser = user.data
                        user.data
                    }
                    else -> null
                }
            )
        }
    }

    /**
     * Returns the launched Job. Callers do not wait for the reload itself.
     */
    fun refresh() = externalScope.launch {
        requestTrigger.emit(Request(fromApi = true))
    }

    fun resendVerification(step: WorkflowStep): Flow<Result> = flow {
        if (_ticketingUser == null) {
            emit(Result.NotLoggedIn)
        } else {
            // Without a notification link no request is sent, and a ClientError is emitted
            // instead.
            val href = step.links.notification?.href
            if (href != null) {
                val response = api.resendVerificationEmail(href)
                val result = when (response) {
                    is ApiResponse.Success -> {
                        Result.Success()
                    }
                    is ApiResponse.Error -> {
                        Result.Error(response)
                    }
                }
                emit(result)
            } else {
                emit(Result.Error(ApiResponse.ClientError("No href provided")))
            }
        }
    }

    /**
     * The file goes as a multipart part named "image". Unlike createVerificationRequest, success
     * here does not trigger a refresh.
     */
    fun uploadSelfie(file: File): Flow<Result> = flow {
        if (_ticketingUser == null) {
            emit(Result.NotLoggedIn)
        } else {
            val requestFile =  RequestBody.create(MediaType.parse("image/*"), file);
            val body =  MultipartBody.Part.createFormData("image", file.name, requestFile);

            val response = api.postVerificationImage(body, "")
            val result = when (response) {
                is ApiResponse.Success -> {
                    Result.Success()
                }
                is ApiResponse.Error -> {
                    Result.Error(response)
                }
            }
            emit(result)
        }
    }

    fun createVerificationRequest(requirement: VerificationRequirement): Flow<Result> = flow {
        if (_ticketingUser == null) {
            emit(Result.NotLoggedIn)
        } else {
            val body = VerificationRequirementApiRequestBody(requirement.id)
            val response = api.createVerificationRequest(body)
            val result = when (response) {
                is ApiResponse.Success -> {
                    // Re-emitting the trigger reruns ticketingUser and then verificationsFlow, so
                    // collectors receive the list with the new request.
                    refresh()
                    Result.Success()
                }
                is ApiResponse.Error -> {
                    Result.Error(response)
                }
            }
            emit(result)
        }
    }

    /**
     * flatMapLatest drops an in-progress fetch when ticketingUser emits again. The branch is
     * chosen from the _ticketingUser field, not from the emitted value.
     */
    fun verificationsFlow() = ticketingUser
        .flatMapLatest {
            if (_ticketingUser == null) {
                flowOf<Result>(Result.NotLoggedIn)
            } else {
                flow {
                    val user = _ticketingUser!!
                    // Both fetches run even if the first fails. If both fail, the requirements
                    // error overwrites the verifications one. Any error replaces the Verifications
                    // result for this emission.
                    var error : Result.Error? = null
                    // Get verifications
                    val verificationsHref = user.links.verificationsLink?.href
                    if (verificationsHref == null) {
                        // A missing link counts as having no verifications, not as an error.
                        cachedVerifications = emptyList()
                    } else {
                        val response = api.getVerificationsWithLink(verificationsHref)
                        if (response is ApiResponse.Success) {
                            val embeds = response.data.embeds
                            cachedVerifications = embeds?.verifications ?: emptyList()
                        } else if (response is ApiResponse.Error) {
                            // On failure the cached list keeps its previous contents.
                            error = Result.Error(response)
                        }
                    }
                    // Get the requirements
                    val requirementsHref = user.links.verificationRequirementsLink?.href
                    if (requirementsHref == null) {
                        cachedVerificationRequirements = emptyList()
                    } else {
                        val response = api.getVerificationRequirementsWithLink(requirementsHref)
                        if (response is ApiResponse.Success) {
                            val embeds = response.data.embeds
                            // Keeps the first requirement for each id. For example, ids [a, b, a]
                            // become [a, b].
                            cachedVerificationRequirements = embeds?.requirements?.distinctBy { it.id } ?: emptyList()
                        } else if (response is ApiResponse.Error) {
                            error = Result.Error(response)
                        }
                    }

                    if (error != null) {
                        emit(error)
                    } else {
                        emit(Result.Verifications(cachedVerifications, cachedVerificationRequirements, user))
                    }
                }
            }
        }

    /*
        ------------------------------------------------
        Callable from Test
        ------------------------------------------------
     */
    @TestOnly
    fun testRequestTrigger(): MutableStateFlow<Request> {
        // Gives tests the live trigger so they can emit Requests directly.
        return requestTrigger
    }

    @TestOnly
    fun testCached(): List<Verification> {
        // Returns the list from the last successful verifications fetch, or an empty list before
        // any.
        return cachedVerifications
    }
}
