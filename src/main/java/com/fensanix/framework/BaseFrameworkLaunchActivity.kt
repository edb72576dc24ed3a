/*
 * Base launch activity that, on creation, runs the operator-configuration hook, then the
 * subclass's startLaunchActivity, then refreshes app shortcuts. It throws when the application
 * isn't a BaseFrameworkApplication. entryUiModule picks the module to start from.
 */
package com.fensanix.framework

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fensanix.framework.di.UiModule

abstract class BaseFrameworkLaunchActivity : AppCompatActivity() {

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		(application as? BaseFrameworkApplication)?.let { app ->

			fetchOperatorConfiguration()

			startLaunchActivity()

			app.updateAppShortcuts()

		} ?: throw IllegalStateException("Application must implement ${this.javaClass.name}")
	}

	abstract fun startLaunchActivity()

	@Deprecated("To be replaced")
	@Suppress("EmptyFunctionBlock")
	open fun fetchOperatorConfiguration() {
	}

	/**
	 * Returns the main entry point of the application.
	 * The displayable module with the lowest [UiModule.order] value is chosen.
	 */
	protected val entryUiModule: UiModule?
		get() {
			val uiModules = frameworkComponent().uiModules()

			if (uiModules.isEmpty()) {
				throw IllegalStateException("App needs at least one module!")
			}

			// Example: orders 3 and 1, where order 1 has no entryClass, give the order-3 module.
			// If no module qualifies, the result is null, while an empty list throws above.
			return uiModules
				.filter {
					it.entryClass != null && it.shouldDisplay()
				}
				.minByOrNull { it.order }
		}

}
