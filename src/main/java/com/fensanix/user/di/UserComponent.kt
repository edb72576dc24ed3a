/*
 * Declares the singleton Dagger graph for the user features, built from ApiModule, ConfigModule
 * and UserModule plus a Context bound at build time. Its methods expose the repository, the stored
 * token and terms preferences, the feature UiModules, the account, login and terms components, and
 * the three config maps under the "User" qualifier. Objects provided with @Singleton are created
 * once per built component and then shared by every consumer in that graph.
 */
package com.fensanix.user.di

import android.content.Context
import com.fensanix.api.di.ApiModule
import com.fensanix.api.preference.OAuthTokenPreference
import com.fensanix.api.repository.UserRepository
import com.fensanix.config.api.ConfigApiKey
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.config.api.ConfigModuleKey
import com.fensanix.config.di.ConfigModule
import com.fensanix.features.account.di.AccountComponent
import com.fensanix.features.account.di.AccountUiModule
import com.fensanix.features.login.di.LoginComponent
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.features.preferences.di.PreferencesUiModule
import com.fensanix.features.terms.api.preference.TermsPreference
import com.fensanix.features.terms.di.TermsComponent
import com.fensanix.features.terms.di.TermsUiModule
import dagger.BindsInstance
import dagger.Component
import javax.inject.Named
import javax.inject.Singleton

@Singleton
@Component(
    modules = [
        ApiModule::class,
        ConfigModule::class,
        UserModule::class
    ]
)
interface UserComponent {
    @Named("User")
    fun features(): Map<ConfigFeatureKey, Boolean>

    @Named("User")
    fun modules(): Map<ConfigModuleKey, Boolean>

    @Named("User")
    fun apis(): Map<ConfigApiKey, String>

    fun userRepository(): UserRepository
    fun oAuthPreference(): OAuthTokenPreference
    fun termsPreference(): TermsPreference

    fun accountUiModule(): AccountUiModule
    fun loginUiModule(): LoginUiModule
    fun termsUiModule(): TermsUiModule
    fun preferencesUiModule(): PreferencesUiModule

    fun accountComponent(): AccountComponent
    fun loginComponent(): LoginComponent
    fun termsComponent(): TermsComponent

    @Component.Builder
    interface Builder {
        /**
         * The Context is bound as an instance, and this is what the preferences and UiModules in
         * UserModule receive. build requires it to be set.
         */
        @BindsInstance
        fun context(context: Context): Builder
        fun api(module: ApiModule): Builder
        fun config(module: ConfigModule): Builder
        fun user(module: UserModule): Builder
        fun build(): UserComponent
    }
}
