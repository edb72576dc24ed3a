/*
 * Gives activities a shared root layout with app bar, toolbar and tabs, and places the subclass's
 * own binding inside its content frame. onCreate runs in a fixed order: it stores the application
 * context, runs the injector, calls super.onCreate, refreshes the app config, applies the night
 * mode and records isDark. It then calls bindView, bindArguments, bindUi and bindVm. Permission
 * results go to whatever permissionCallback holds. When suppressNfc is set, NFC reader mode is
 * held while the activity is resumed.
 */
package com.fensanix.framework.ui

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Rect
import android.nfc.NfcAdapter
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.app.TaskStackBuilder
import androidx.core.view.updatePadding
import androidx.navigation.fragment.NavHostFragment
import androidx.viewbinding.ViewBinding
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.R
import com.fensanix.framework.baseApplication
import com.fensanix.framework.databinding.ActivityBaseBinding
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.applyInsets
import com.fensanix.framework.util.darkMode
import com.fensanix.framework.util.doOnApplyWindowInsets
import com.fensanix.framework.util.launch
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.tabs.TabLayout
import kotlin.ReplaceWith

abstract class BaseActivity : AppCompatActivity() {
	// subclasses provide their own content binding
	open val binding : ViewBinding by ViewBindingPropertyDelegate {
		// bindView reads binding during onCreate, and this factory throws NotImplementedError, so
		// every concrete subclass overrides binding.
		throw NotImplementedError("Override binding to provide the content view")
	}

	/**
	 * Runs with the activity as receiver before super.onCreate, so injected fields exist before
	 * fragments are restored.
	 */
	open val injector : Context.() -> Unit = {}

	/**
	 * Holds the last insets seen by the content-frame listener in bindView; it stays empty until
	 * the first inset pass.
	 */
	var insets : Rect = Rect()

	var permissionCallback : (Boolean) -> Unit = {}

	/**
	 * Registered at construction because result launchers must be registered before the activity
	 * starts. The result goes to the permissionCallback set at delivery time, so set the callback
	 * before launching.
	 */
	val permissionRequest: ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.RequestPermission()) { permissionCallback(it) }

	open val insetPaddingViews : Map<Int, List<View>>
		get() = mapOf()

	open val insetMarginViews : Map<Int, List<View>>
		get() = mapOf()

	var displayUp = false
		/**
		 * Renames the JVM setter so it does not clash with the explicit setDisplayUp(Boolean)
		 * function below.
		 */
		@JvmName("setDisplayUpValue")
		set(value) {
			field = value

			// supportActionBar is null until bindToolbar calls setSupportActionBar, so an earlier
			// assignment only records the value.
			supportActionBar?.setDisplayHomeAsUpEnabled(value)
			supportActionBar?.setDisplayShowHomeEnabled(value)
		}

	val snackbar: View
		get() = findViewById(R.id.root_view)

	val bottomSheet: View
		get() = findViewById(R.id.bottom_sheet)

	val appbarLayout: AppBarLayout
		get() = findViewById(R.id.appbar_layout)

	var toolbar: Toolbar? = null

	var tablayout: TabLayout? = null

	var isDark = false

	var suppressNfc : Boolean = false

	/**
	 * Recomputed on every read; null when the device lacks the NFC feature.
	 */
	private val nfcAdapter: NfcAdapter?
		get() {
			// check if NFC is supported
			if (!packageManager.hasSystemFeature(PackageManager.FEATURE_NFC))
				return null
			return NfcAdapter.getDefaultAdapter(this)
		}

	override fun setTitle(title: CharSequence?) {
		super.setTitle(BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(title))
	}

	override fun onPostCreate(savedInstanceState: Bundle?) {
		super.onPostCreate(savedInstanceState)

		// The overridden setTitle applies the processor too, so here the current title passes
		// through it twice.
		setTitle(BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(title))
	}

	override fun onResume() {
		super.onResume()

		// disableNFC turns reader mode on, holding tag dispatch for as long as the activity is in
		// the foreground.
		disableNFC()
	}

	override fun onPause() {
		super.onPause()

		// enableNFC turns reader mode off again, pairing with the call in onResume.
		enableNFC()
	}

	fun setDisplayUp(displayUp: Boolean) {
		this.displayUp = displayUp
	}

	open fun bindArguments(args : Bundle?) {}

	open fun bindUi() {}
	open fun bindVm() {}

	protected val navHostFragment: NavHostFragment
		get() = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment


	override fun onCreate(savedInstanceState: Bundle?) {
		// Set first so that the injector and super.onCreate can already reach the application
		// context.
		BaseFrameworkApplication.appContext = applicationContext

		// perform injection
		injector()

		super.onCreate(savedInstanceState)

		// Perform config check
		checkForConfig()

		// apply the configured dark mode app-wide
		AppCompatDelegate.setDefaultNightMode(darkMode)

		// Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so an
		// undefined mode counts as light.
		isDark = resources.configuration.uiMode and
				Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

		bindView()
		// On recreation the saved bundle replaces the launch extras, so subclasses must save
		// whatever they need to read back.
		bindArguments(if (savedInstanceState == null) intent.extras else savedInstanceState)
		bindUi()
		bindVm()
	}

	private fun checkForConfig() {
		baseApplication.updateAppConfig()
	}

	open fun bindToolbar() {
		// rootBinding is lateinit and assigned in bindView, so calling this earlier throws
		// UninitializedPropertyAccessException.
		toolbar = rootBinding.defaultToolbar
		tablayout = rootBinding.tabLayout

		setSupportActionBar(toolbar)

		toolbar?.setNavigationOnClickListener {
			val upIntent = NavUtils.getParentActivityIntent(this)
			// A null parent intent means no parent activity is declared, so the button just
			// finishes.
			if (upIntent == null)
				finish()
			else {
				if (NavUtils.shouldUpRecreateTask(this, upIntent)) {
					// This activity is NOT part of this app's task, so create a new task
					// when navigating up, with a synthesized back stack.
					TaskStackBuilder.create(this)
							// Add all of this activity's parents to the back stack
							.addNextIntentWithParentStack(upIntent)
							// Navigate up to the closest parent
							.startActivities()
				} else {
					// This activity is part of this app's task, so simply
					// navigate up to the logical parent activity.
					if (!navigateUpTo(upIntent))
						//start parent directly if the current back
						// stack is from somewhere else
						upIntent.launch(this)
				}
			}
		}

		setTitle(BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(title))
	}

	open fun bindView() {
		// The content goes into contentFrame before setContentView, and bindToolbar runs
		// afterwards because it reads rootBinding.
		rootBinding = ActivityBaseBinding.inflate(layoutInflater)
		rootBinding.contentFrame.addView(binding.root)
		setContentView(rootBinding.root)

		bindToolbar()

		bindInsets()

		// On each inset pass the app bar gets the given side padding plus the side insets; for
		// example, padding 16 and left inset 24 give 40.
		rootBinding.contentFrame.doOnApplyWindowInsets { _: View, inset: Rect, padding: Rect, _: Rect ->
			insets = inset

			rootBinding.appbarLayout.updatePadding(
					left = padding.left + insets.left,
					right = padding.right + insets.right)
		}
	}

	open fun bindInsets() {
		insetPaddingViews.applyInsets(true)
		insetMarginViews.applyInsets(margin = true)
	}

	private fun disableNFC() {
		if (suppressNfc && nfcAdapter != null) {
			// Reader mode with every technology flag, the NDEF check skipped, no platform sounds
			// and a callback that ignores the tag; it is claimed only when suppressNfc is set and
			// NFC hardware exists.
			nfcAdapter?.enableReaderMode(this,
					{ }, NfcAdapter.FLAG_READER_NFC_A or NfcAdapter.FLAG_READER_NFC_B or
					NfcAdapter.FLAG_READER_NFC_F or NfcAdapter.FLAG_READER_NFC_V or
					NfcAdapter.FLAG_READER_NFC_BARCODE or NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
					NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, null)
		}
	}

	private fun enableNFC() {
		if (suppressNfc && nfcAdapter != null) {
			nfcAdapter?.disableReaderMode(this)
		}
	}

	override fun onConfigurationChanged(newConfig: Configuration) {
		super.onConfigurationChanged(newConfig)

		// By this point the resources already reflect newConfig, so isDark follows day/night
		// switches without recreation.
		isDark = resources.configuration.uiMode and
				Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES
	}

	/**
	 * A null pager detaches the tabs and hides them. Tabs are touched only after bindToolbar has
	 * set tablayout.
	 */
	fun setTabPagerAdapter(viewPager: ViewPager?, adapter : PagerAdapter) {
		viewPager?.apply {
			this.adapter = adapter
		}

		tablayout?.setupWithViewPager(viewPager)
		tablayout?.visibility = if (viewPager != null) View.VISIBLE else View.GONE
	}

	private lateinit var rootBinding: ActivityBaseBinding

	@Deprecated("Override [binding] or [bindView] to provide the content view", ReplaceWith("bindView"))
	override fun setContentView(layoutResID: Int) {
		super.setContentView(layoutResID)
	}

	@Deprecated("Override [binding] or [bindView] to provide the content view", ReplaceWith("bindView"))
	override fun setContentView(view: View) {
		super.setContentView(view)
	}

}

/**
 * requireActivity throws when the fragment is detached, and the cast throws when the host is not a
 * BaseActivity.
 */
val BaseFragment.baseActivity : BaseActivity
	get() = requireActivity() as BaseActivity

/**
 * Same rules as the fragment version: the sheet must be attached and hosted by a BaseActivity.
 */
val BottomSheetDialogFragment.baseActivity : BaseActivity
	get() = requireActivity() as BaseActivity
