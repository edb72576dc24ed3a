/*
 * Lets any object reach the UserComponent held by the application context.
 */
package com.fensanix.user.di

import com.fensanix.framework.BaseFrameworkApplication

/**
 * Implemented by the application that builds the [UserComponent].
 */
interface UserModuleProvider {
    val userComponent: UserComponent?
}

/**
 * Throws if the application does not implement UserModuleProvider or has not built the component
 * yet.
 */
fun Any.userComponent(): UserComponent =
    (BaseFrameworkApplication.appContext as UserModuleProvider).userComponent!!

/**
 * Java callers see this as userComponentOf. The context argument only serves as the receiver and
 * is not used.
 */
@JvmName("userComponentOf")
fun userComponent(context: Any): UserComponent = context.userComponent()
