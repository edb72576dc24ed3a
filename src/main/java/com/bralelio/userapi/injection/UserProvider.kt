/*
 * Holds the UserApiService and keeps the login and register Observables in fields, so repeated
 * calls return the same Observable until clear() resets both. service must be assigned first.
 * Password recovery is never cached.
 */
package com.bralelio.userapi.injection

import com.bralelio.userapi.UserApiService
import com.bralelio.userapi.models.RegisterResponse
import io.reactivex.Observable

class UserProvider {
    lateinit var service: UserApiService

    // Login and register requests are cached until clear() is called
    private var loginCache : Observable<com.bralelio.userapi.models.LoginResponse>? = null
    private var registerCache : Observable<com.bralelio.userapi.models.RegisterResponse>? = null

    fun login(clientId : String,
              clientSecret : String,
              username : String,
              password : String): Observable<com.bralelio.userapi.models.LoginResponse>
    {
        // While a cached Observable exists, new arguments are ignored: login("a", …) followed by
        // login("b", …) without clear() returns the Observable built for "a".
        if(loginCache == null)
        {
            // The OAuth2 grant type is fixed to "password" here.
            loginCache = service.login("password", clientId, clientSecret, username,password)
                .flatMap { Observable.just(it) }
        }
        return loginCache!!
    }

    fun register(clientId: String,
                 clientSecret: String,
                 username: String,
                 password: String,
                 confirmPassword: String): Observable<RegisterResponse>
    {
        if(registerCache == null)
        {
            registerCache = service.register(clientId, clientSecret, username, password, confirmPassword)
                .flatMap { Observable.just(it) }
        }
        return registerCache!!
    }

    fun recoverPassword(clientId: String,
                        clientSecret: String,
                        username: String) : Observable<Any>
    {
        return (service.recoverPassword(clientId, clientSecret, username))
                  .flatMap { Observable.just(it) }
    }

    /**
     * UserFacade calls this after every login, register or recovery completes or fails, and on
     * logout.
     */
    fun clear()
    {
        loginCache = null
        registerCache = null
    }
}
