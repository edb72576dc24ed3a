/*
 * Dagger subcomponent in the feature scope that injects PushNotificationActivity with
 * PushNotificationModule's bindings.
 */
package com.fensanix.features.fcm.di

import com.fensanix.features.fcm.ui.activity.PushNotificationActivity
import com.fensanix.framework.di.FeatureScope
import dagger.Subcomponent

@FeatureScope
@Subcomponent(
    modules = [PushNotificationModule::class]
)
interface PushNotificationComponent {
    fun inject(activity: PushNotificationActivity)
}
