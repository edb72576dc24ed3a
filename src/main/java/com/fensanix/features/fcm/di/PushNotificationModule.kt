/*
 * Dagger module for the push-notification subcomponent; it declares no bindings.
 */
package com.fensanix.features.fcm.di

import dagger.Module

@Module
class PushNotificationModule {

}
