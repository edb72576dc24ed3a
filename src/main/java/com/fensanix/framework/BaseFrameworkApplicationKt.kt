@file:JvmName("BaseFrameworkApplicationKt")

package com.fensanix.framework

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import com.fensanix.api.di.ApiComponent
import com.fensanix.api.di.ApiModuleProvider
import com.fensanix.framework.di.FrameworkComponent

/**
 * Throws until the application has assigned frameworkComponent, so it must not be called before
 * startup.
 */
fun Any.frameworkComponent(): FrameworkComponent = BaseFrameworkApplication.frameworkComponent!!
fun Context.framework(): FrameworkComponent = frameworkComponent()
fun Context.getBaseApplication(): BaseFrameworkApplication = this.applicationContext as BaseFrameworkApplication
fun Activity.getBaseApplication(): BaseFrameworkApplication = this.applicationContext as BaseFrameworkApplication
fun Fragment.getBaseApplication(): BaseFrameworkApplication = this.requireActivity().applicationContext as BaseFrameworkApplication

/**
 * Goes through the application context rather than the receiver, so any object can reach the API
 * component.
 */
fun Any.apiComponent(): ApiComponent = BaseFrameworkApplication.appContext.apiComponent()
fun Context.apiComponent(): ApiComponent {
	// Throws if the application is not an ApiModuleProvider or its component has not been built
	// yet.
	return (BaseFrameworkApplication.appContext as ApiModuleProvider).apiComponent!!
}
