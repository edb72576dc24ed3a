/*
 * Dagger subcomponent in the feature scope that fills the @Inject fields of the services list, the
 * network change detail screen and the services activity.
 */
package com.fensanix.features.services.di

import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.fragment.NetworkChangeDetailFragment
import com.fensanix.features.services.ui.fragment.ServicesFragment
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent
interface ServicesComponent {
    fun inject(fragment: ServicesFragment)
    fun inject(networkChangeDetailFragment: NetworkChangeDetailFragment)
    fun inject(servicesActivity: ServicesActivity)
}
