/*
 * A Singleton-scoped Dagger graph built from an ApiModule and an application Context bound with
 * BindsInstance. It exposes only the @ApiUrl string.
 */
package com.fensanix.api.di

import android.content.Context
import com.fensanix.api.ApiUrl
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [ApiModule::class])
interface ApiComponent {
    @ApiUrl
    fun apiUrl(): String

    @Component.Builder
    interface Builder {
        fun api(apiModule: ApiModule): Builder
        @BindsInstance
        fun context(context: Context): Builder
        fun build(): ApiComponent
    }
}
