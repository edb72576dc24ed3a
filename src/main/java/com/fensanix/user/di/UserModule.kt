/*
 * Supplies the user graph's bindings: four API services, the UserRepository built on two of them,
 * the two SharedPreferences-backed preferences, three feature UiModules and the config maps
 * re-exposed under the "User" name. Each service comes either from the shared @HalApi Retrofit or
 * from the classes in data.mock.api, chosen by MockApiImpl.enabled. The repository and the account
 * and login UiModules depend on the login and account services, so that choice flows through to
 * them. Most providers are open, so a subclass passed to the component builder can replace them.
 */
package com.fensanix.user.di

import android.content.Context
import com.fensanix.api.HalApi
import com.fensanix.api.features.user.account.AccountApiService
import com.fensanix.api.features.user.account.LoginApiService
import com.fensanix.api.features.user.terms.TermsApiService
import com.fensanix.api.features.user.terms.UserPreferenceApiService
import com.fensanix.api.preference.OAuthTokenPreference
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.Config
import com.fensanix.features.account.di.AccountUiModule
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.terms.di.TermsUiModule
import dagger.Module
import data.mock.api.MockAccountApi
import data.mock.api.MockLoginApi
import data.mock.api.MockTermsApi
import data.mock.api.MockUserPreferenceApi
import data.mock.impl.MockApiImpl
import dagger.Provides
import javax.inject.Named
import javax.inject.Singleton
import retrofit2.Retrofit

/**
 * The user's account: sign-in, account, terms and preference services, the stored token and the
 * user features' UiModules.
 */
@Module
open class UserModule {

    @Provides
    @Singleton
    @HalApi
    open fun providesLoginApiService(@HalApi retrofit: Retrofit): LoginApiService =
        if (MockApiImpl.enabled) MockLoginApi() else retrofit.create(LoginApiService::class.java)

    @Provides
    @Singleton
    @HalApi
    open fun providesAccountApiService(@HalApi retrofit: Retrofit): AccountApiService =
        if (MockApiImpl.enabled) MockAccountApi() else retrofit.create(AccountApiService::class.java)

    @Provides
    @Singleton
    @HalApi
    open fun providesUserPreferenceApiService(@HalApi retrofit: Retrofit): UserPreferenceApiService =
        if (MockApiImpl.enabled) MockUserPreferenceApi() else retrofit.create(UserPreferenceApiService::class.java)

    @Provides
    @Singleton
    @HalApi
    open fun providesTermsApiService(@HalApi retrofit: Retrofit): TermsApiService =
        if (MockApiImpl.enabled) MockTermsApi() else retrofit.create(TermsApiService::class.java)

    /** One repository (it holds the signed-in user) for every component built with this module. */
    private var userRepository: UserRepository? = null

    /**
     * The first call builds the repository and stores it in the field. Later calls on the same
     * module instance, even from another component, return the stored one and ignore the arguments
     * they are given.
     */
    @Provides
    @Singleton
    fun providesUserRepository(
        preferences: OAuthTokenPreference,
        @HalApi apiService: LoginApiService,
        @HalApi accountApiService: AccountApiService
    ) = userRepository ?: UserRepository(preferences, apiService, accountApiService).also { userRepository = it }

    /**
     * Tokens live in their own private SharedPreferences file, kept apart from the terms file
     * below.
     */
    @Provides
    @Singleton
    fun providesOAuthTokenPreferences(context: Context) =
        OAuthTokenPreference(context.getSharedPreferences("com.fensanix.oauth_token", Context.MODE_PRIVATE))

    @Provides
    @Singleton
    fun providesTermsPreferences(context: Context) =
        TermsPreference(context.getSharedPreferences("com.fensanix.terms", Context.MODE_PRIVATE))

    @Provides
    @Singleton
    open fun providesAccountUiModule(context: Context, userRepository: UserRepository) =
        AccountUiModule(context, userRepository)

    @Provides
    @Singleton
    open fun providesLoginUiModule(context: Context, userRepository: UserRepository) =
        LoginUiModule(context, userRepository)

    @Provides
    @Singleton
    open fun providesTermsUiModule(context: Context) = TermsUiModule(context)

    @Provides
    @Named("User")
    fun providesApis(@Config apis: Map<ConfigApiKey, String>) = apis

    @Provides
    @Named("User")
    fun providesFeatures(@Config features: Map<ConfigFeatureKey, Boolean>) = features

    @Provides
    @Named("User")
    fun providesModules(@Config modules: Map<ConfigModuleKey, Boolean>) = modules
}
