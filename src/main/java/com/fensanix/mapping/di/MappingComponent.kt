/*
 * Dagger component of the mapping graph: its builder takes the Context that OperatorPreferences is
 * built with, @Singleton bindings get one instance per component, and it hands out
 * OperatorPreferences.
 */
package com.fensanix.mapping.di

import android.content.Context
import com.fensanix.mapping.api.preference.OperatorPreferences
import dagger.BindsInstance
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [MappingModule::class])
interface MappingComponent {
    fun operatorPrefs(): OperatorPreferences

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun context(context: Context): Builder
        fun mappingModule(mappingModule: MappingModule): Builder
        fun build(): MappingComponent
    }
}
