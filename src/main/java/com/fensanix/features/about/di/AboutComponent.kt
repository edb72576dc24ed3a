/*
 * A subcomponent with no scope that fills AboutActivity's injected members.
 */
package com.fensanix.features.about.di

import com.fensanix.features.about.ui.activity.AboutActivity
import dagger.Subcomponent

@Subcomponent
interface AboutComponent {
    fun inject(instance: AboutActivity)
}
