/*
 * Adapts UserProvider's request Observables for the UI. Each call delivers its result on the
 * Android main thread and clears the provider's caches on success and on failure. Errors go to one
 * of two callbacks: an IOException goes to networkError, and any other error goes to retrieveError
 * with a message and the HTTP status, or -1 when it is not an HttpException. provider must be
 * assigned before any call, and the returned Disposable lets the caller cancel the subscription.
 */
package com.bralelio.userapi.auth

import com.bralelio.android.baseapi.errors.ApiErrorParser
import com.bralelio.userapi.injection.UserProvider
import com.bralelio.userapi.models.LoginResponse
import com.bralelio.userapi.models.RegisterResponse
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import retrofit2.HttpException
import java.io.IOException

class UserFacade {
  /**
   * The data provider provided with a public interface with which to interact with the User Api Service
   */
    public lateinit var provider : UserProvider

    fun  login(clientId : String,
               clientSecret : String,
               username : String,
               password : String,
               retrieved : (LoginResponse) -> Unit,
               retrieveError : (error : String?, errorCode : Int) -> Unit,
               networkError : () -> Unit)
        : Disposable
    {
         return provider.login(clientId, clientSecret, username, password)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            // Clearing first means the next login builds a new request instead of
                            // reusing the Observable cached for these credentials.
                            provider.clear()
                            retrieved(it)
                        },
                        {
                            provider.clear()
                            it.printStackTrace()
                            // Connection failures and timeouts surface as IOException; HTTP error
                            // statuses arrive as HttpException and take the else branch.
                            when(it)
                            {
                                is IOException -> networkError()
                                else ->
                                {
                                    // Login reports the detail text parsed from the error body.
                                    val error = ApiErrorParser.getDetailFromError(it)
                                    // For example, a 401 response gives code 401, while a parsing
                                    // failure gives -1.
                                    val code = when(it)
                                    {
                                        is HttpException -> it.code()
                                        else -> -1
                                    }
                                    retrieveError(error, code)
                                }
                            }

                        })
    }

    fun register(clientId : String,
                 clientSecret: String,
                 username : String,
                 password: String,
                 confirmPassword : String,
                 retrieved : (registerResponse : RegisterResponse) -> Unit,
                 retrieveError : (error : String?, errorCode : Int) ->
                                    Unit,
                 networkError : () -> Unit)
            : Disposable

    {
        return provider.register(clientId, clientSecret, username, password, confirmPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        provider.clear()
                        retrieved(it)
                    },
                    {
                        provider.clear()
                        it.printStackTrace()
                        when(it)
                        {
                            is IOException -> networkError()
                            else ->
                            {
                                // Unlike login, register reports the error code parsed from the
                                // body instead of the detail text.
                                val error = ApiErrorParser.getCodeFromError(it)
                                val code = when(it)
                                {
                                    is HttpException -> it.code()
                                    else -> -1
                                }
                                retrieveError(error, code)
                            }
                        }
                    }
                )
    }

    fun recoverPassword(clientId: String,
                        clientSecret: String,
                        username: String,
                        retrieved : (Any?) -> Unit,
                        retrieveError: (error : String?, errorCode : Int) -> Unit,
                        networkError : () -> Unit) : Disposable
    {
        return provider.recoverPassword(clientId, clientSecret, username)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                         provider.clear()
                         retrieved(it)
                    },
                    {
                         provider.clear()
                         it.printStackTrace()
                         when(it)
                         {
                             is IOException -> networkError()
                             else ->
                             {
                                 // Recovery passes no message, only the status code or -1.
                                 val code = when(it)
                                 {
                                     is HttpException -> it.code()
                                     else -> -1
                                 }
                                 retrieveError(null, code)
                             }
                         }
                    }
                )
    }
    /**
     * Logout only drops the cached Observables; it sends no request to the server.
     */
    fun logout()
    {
        provider.clear()
    }
}
