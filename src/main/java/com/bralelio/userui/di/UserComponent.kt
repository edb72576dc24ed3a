/*
 * Builds the generated user component once per Application and hands it out as a UserInjector for
 * the terms, login, password recovery and register activities. The component is assembled from
 * three other singletons keyed on the same Application. Those are fetched or created when this
 * class is first instantiated.
 */
package com.bralelio.userui.di

import android.app.Application
import com.bralelio.android.baseapi.network.NetworkConfig
import com.bralelio.injection.AppConfig
import com.bralelio.termsui.TermsAcceptanceActivity
import com.bralelio.termsui.TermsActivity
import com.bralelio.userui.LoginActivity
import com.bralelio.userui.PasswordRecoveryActivity
import com.bralelio.userui.RegisterActivity
import com.bralelio.util.SingletonHolder

internal class UserComponent private constructor(private val application: Application) {
    interface UserInjector {
        fun injectTermsAcceptance(activity: TermsAcceptanceActivity)
        fun injectTerms(activity: TermsActivity)
        fun injectLogin(activity: LoginActivity)
        fun injectPasswordRecovery(activity: PasswordRecoveryActivity)
        fun injectRegister(activity: RegisterActivity)
    }

    /**
     * All three modules go to the builder at construction, and the same injector is then returned
     * by every getInjector call.
     */
    private val injector: UserInjector = UserComponentImpl.builder()
        .userModule(UserApiModule.getInstance(application))
        .baseApiModule(NetworkConfig.getInstance(application))
        .appConfig(AppConfig.getInstance(application))
        .build()

    fun getInjector() = injector

    companion object : SingletonHolder<UserComponent, Application>(::UserComponent) {
        @JvmStatic
        override fun getInstance(arg: Application): UserComponent = super.getInstance(arg)

        @JvmStatic
        override fun getInstance(): UserComponent = super.getInstance()
    }
}
