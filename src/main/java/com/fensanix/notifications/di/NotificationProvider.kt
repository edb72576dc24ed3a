/*
 * Returns the component held by the application; this throws if the application context is not a
 * NotificationModuleProvider or its component is null.
 */
package com.fensanix.notifications.di

import com.fensanix.framework.BaseFrameworkApplication

fun notificationComponent(): NotificationComponent =
  (BaseFrameworkApplication.appContext as NotificationModuleProvider).notificationComponent!!
