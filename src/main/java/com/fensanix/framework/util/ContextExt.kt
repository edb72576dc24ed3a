/*
 * Extension helpers over Context, Activity and Fragment for reading the stored dark-mode setting,
 * tinting a toolbar and the status bar to match, checking lifecycle readiness, walking
 * ContextWrapper chains to the owning Activity or LifecycleOwner, and opening the store listing.
 * The Context and Fragment status-colour variants both hand off to the Activity variant, which
 * does the window work. The Context variant first finds its Activity through activityOwner.
 */
package com.fensanix.framework.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.view.accessibility.AccessibilityManager
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.preference.PreferenceManager
import com.fensanix.framework.R
import java.util.Locale

/**
 * Yields -1 when the preference has never been stored.
 */
val Context.darkMode: Int get() = PreferenceManager.getDefaultSharedPreferences(this).getInt("dark_mode", -1)

fun Activity.isTranslucentStatusBar(): Boolean {
	// Infix and binds tighter than ==, so this checks whether the translucent-status bit is set.
	return window.attributes.flags and WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS == WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
}

fun Context.setActionStatusColor(toolbar: View, @ColorInt toolbarColour: Int) {
	toolbar.setBackgroundColor(toolbarColour)
	// If no Activity is found through the wrapper chain, only the toolbar is tinted and the status
	// bar is left alone.
	this.activityOwner()?.setActionStatusColor(toolbar, toolbarColour)
}

fun Activity.setActionStatusColor(toolbar: View, @ColorInt toolbarColour: Int) {
    toolbar.setBackgroundColor(toolbarColour)
    try {
        // Prefers the toolbar's own context, falling back to this activity when the toolbar was
        // inflated under a wrapped context.
        val activity = when(toolbar.context) {
            is AppCompatActivity -> toolbar.context as Activity
            is Activity -> toolbar.context as Activity
            else -> this
        }
        // The window must draw system bar backgrounds and must not have translucent status for
        // statusBarColor to take effect, so both flags are set before the colour.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

		activity?.window?.let {
			// Status bar is the toolbar colour blended 20% toward black, e.g. 0xFF808080 becomes
			// 0xFF666666.
			it.statusBarColor = ColorUtils.blendARGB(toolbarColour, Color.BLACK, 0.2f)
		}
    } catch (e: Exception) {
        // Exceptions while touching the window are only printed, so callers never see them.
        e.printStackTrace()
    }
}

fun Fragment.setActionStatusColor(toolbar: View, @ColorInt toolbarColour: Int) {
	// Does nothing when the fragment is not attached to an activity.
	this.activity?.setActionStatusColor(toolbar, toolbarColour)
}

/**
 * Sets the support action bar.
 *
 * @param showUp true if up button should be displayed on the action bar. Does nothing if left null.
 */
fun AppCompatActivity.setupToolbar(showUp: Boolean? = null) {
	setSupportActionBar(findViewById(R.id.default_toolbar))
	showUp?.let {
		supportActionBar?.setDisplayHomeAsUpEnabled(it)
	}
}

/**
 * False for a null fragment or one not added with both activity and context available.
 */
val Fragment?.isReady: Boolean
	get() = this != null
			&& isAdded
			&& activity != null
			&& context != null

/**
 * False for null or for an activity that is finishing or already destroyed.
 */
val Activity?.isReady: Boolean
	get() = this != null
			&& !(isDestroyed || isFinishing)

fun Context.androidDeviceId(): String = Settings.Secure.getString(this.contentResolver, Settings.Secure.ANDROID_ID)
/**
 * Built from the JVM default locale, not the context's resource configuration, and a blank country
 * is dropped.
 */
val Context.deviceLocale: String get() {
	val language = Locale.getDefault().language			// en
	val country = Locale.getDefault().country.takeIf { it.isNotBlank() }	// US
	// fixme: remove country?
	return "$language${country?.let { "_$it" } ?: ""}"			// en or en_US
}

/**
 * Identify the activity using it's name
 */
fun Context.activityName(): String {
	// A wrapper around an Activity is not itself an Activity, so it yields an empty string.
	return if (this is Activity) this::class.java.simpleName else ""
}

val Context?.title: CharSequence? get() {
	// After the smart cast, title resolves to the Activity member rather than this extension, so
	// there is no recursion.
	return if (this is Activity) title else null
}

/**
 * Open the Google Play Store app for the Application
 */
fun Context.openGooglePlay() {
	val appPackageName = packageName
	try {
		val intent = Intent(
			Intent.ACTION_VIEW,
			Uri.parse("market://details?id=$appPackageName")
		).apply {
			// NEW_TASK lets this start from a non-Activity context.
			addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
		}

		startActivity(intent)
	} catch (anfe: ActivityNotFoundException) {
		// When no app handles market links, the failure is only printed.
		anfe.printStackTrace()
	}
}

fun Context.lifecycleOwner(): LifecycleOwner? {
	var curContext: Context = this
	// The depth cap stops a long or cyclic wrapper chain from looping forever.
	var maxDepth = 20

	// A context that is neither a LifecycleOwner nor a wrapper does not change, so it just uses up
	// the remaining iterations and yields null.
	while (maxDepth-- > 0 && curContext !is LifecycleOwner) {
		val wrapper = curContext as? ContextWrapper
		if (wrapper != null) {
			curContext = wrapper.baseContext
		}
	}

	return if (curContext is LifecycleOwner) {
		curContext
	} else {
		null
	}
}

/**
 * Returns the activity associated with this context
 * or null if no activity can be found.
 */
fun Context.activityOwner(): Activity? {
	var curContext: Context = this
	var maxDepth = 20

	// This is the same bounded unwrap, stopping at the first Activity in the chain.
	while (maxDepth-- > 0 && curContext !is Activity) {
		val wrapper = curContext as? ContextWrapper
		if (wrapper != null) {
			curContext = wrapper.baseContext
		}
	}

	return if (curContext is Activity) {
		curContext
	} else {
		null
	}
}

fun Context.accessibilityOptionsEnabled(): Boolean {
	val accessibilityManager: AccessibilityManager? = getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
	val accessibilityEnabled: Boolean = accessibilityManager?.isEnabled ?: false
	val touchExplorationEnabled: Boolean = accessibilityManager?.isTouchExplorationEnabled
			?: false
	// True only when accessibility and touch exploration are both on, and a missing service counts
	// as off.
	return accessibilityEnabled && touchExplorationEnabled
}

/**
 * The theme-less getColor(int) is used, so theme attributes in the colour are not applied.
 */
@SuppressWarnings("deprecation") // compatibility
@ColorInt fun Activity.color(@ColorRes resId: Int) = resources.getColor(resId)

// fixme: duplicate
@SuppressWarnings("deprecation") // compatibility
@ColorInt fun Fragment.color(@ColorRes resId: Int) = resources.getColor(resId)

// fixme: duplicate
@SuppressWarnings("deprecation") // compatibility
@ColorInt fun Context.color(@ColorRes resId: Int) = resources.getColor(resId)
