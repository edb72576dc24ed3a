package com.fensanix.notifications.di

/**
 * Implemented by the application that builds the [NotificationComponent].
 */
interface NotificationModuleProvider {
    val notificationComponent: NotificationComponent?
}
