/*
 * Base application that builds the dependency components and exposes them through statics.
 * onCreate stores itself in appContext, builds the API component from apiModule, then calls the
 * framework-component hook. A subclass is expected to fill frameworkComponent in that hook. The
 * extension functions at the end read these statics and throw if they are still unset, and most
 * open methods are empty hooks for subclasses.
 */
package com.fensanix.framework

import android.app.Activity
import android.content.Context
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication
import com.fensanix.api.di.ApiComponent
import com.fensanix.api.di.ApiModule
import com.fensanix.api.di.ApiModuleProvider
import com.fensanix.api.di.DaggerApiComponent
import com.fensanix.framework.di.FrameworkComponent
import com.fensanix.framework.di.FrameworkModule
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

open class BaseFrameworkApplication : MultiDexApplication(), ApiModuleProvider {

	companion object {
		@JvmStatic
		var SEARCH_FRAGMENT_PAGES = 2

		@JvmStatic
		var FEATURE_TITLE_PROCESSOR: (CharSequence?) -> String? = { title: CharSequence? -> title?.toString() }

		/**
		 * Reading it before onCreate throws UninitializedPropertyAccessException.
		 */
		lateinit var appContext: Context

		/**
		 * Stays null unless a subclass assigns it; frameworkComponent() and updateAppShortcuts
		 * dereference it with !!.
		 */
		var frameworkComponent: FrameworkComponent? = null
	}

	open val frameworkModule = FrameworkModule()

	override var apiComponent: ApiComponent? = null
	override var apiModule: ApiModule = ApiModule()

	@CallSuper
	override fun initApiComponent() {
		apiComponent = DaggerApiComponent.builder()
			.context(this.applicationContext)
			.api(apiModule)
			.build()
	}

	open fun initComponents() {}
	open fun initFrameworkComponent() {}

	override fun initApiModule() = apiModule
	open fun initFrameworkModule() = frameworkModule

	@CallSuper
	override fun onCreate() {

		// Set before super.onCreate, so code running from there on can already use appContext.
		appContext = this

		super.onCreate()

		// The API component is built before the framework hook, so that hook can use apiComponent.
		initApiComponent()
		initFrameworkComponent()

	}

	open fun setupAppShortcuts(shortcuts: List<ShortcutInfo>) {}

	open fun updateAppShortcuts() {
		// ShortcutManager exists only from API 25, so older devices skip this.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
			return
		}

		// The subclass hook sees the shortcut list first; the list is fetched again below for the
		// ShortcutManager.
		setupAppShortcuts(frameworkComponent().appShortcuts())

		getSystemService(ShortcutManager::class.java)?.let { shortcutManager ->
			frameworkComponent!!.appShortcuts().let {
				// Setting dynamicShortcuts replaces all dynamic shortcuts with this list, then
				// updateShortcuts updates those with matching IDs.
				shortcutManager.dynamicShortcuts = it
				shortcutManager.updateShortcuts(it)
			}
		}

	}

	open fun setupModules(modules: List<UiModule>) {}
	open fun setupNavigation(overlay: Map<Int, MenuItem>) {}
	open fun setupAboutItems(items: List<AboutItem>) {}

	open fun loadAppConfig() {}
	open fun updateAppConfig() {}
	open fun setup() {}
	open fun postCreate() {}

}

fun Any.frameworkComponent(): FrameworkComponent = BaseFrameworkApplication.frameworkComponent!!
fun Context.framework(): FrameworkComponent = frameworkComponent()
/**
 * The cast throws ClassCastException if the application class doesn't extend
 * BaseFrameworkApplication.
 */
fun Context.getBaseApplication(): BaseFrameworkApplication = this.applicationContext as BaseFrameworkApplication
fun Activity.getBaseApplication(): BaseFrameworkApplication = this.applicationContext as BaseFrameworkApplication
fun Fragment.getBaseApplication(): BaseFrameworkApplication = this.requireActivity().applicationContext as BaseFrameworkApplication

fun Any.apiComponent(): ApiComponent = BaseFrameworkApplication.appContext.apiComponent()
fun Context.apiComponent(): ApiComponent {
	// This class implements ApiModuleProvider, so the cast holds once onCreate has set appContext;
	// the !! throws if initApiComponent hasn't run.
	return (BaseFrameworkApplication.appContext as ApiModuleProvider).apiComponent!!
}
