/*
 * Provides helpers for screens: toolbar and status-bar colouring, liveness checks on activities
 * and fragments, and wrappers that run a callback on the UI thread only while the screen is alive.
 * The readyRun overloads build on ensureReady, which builds on isReady, so every wrapped callback
 * follows the same liveness rule. ActivityHelper re-exposes these helpers as static methods under
 * many names.
 */
package com.bralelio.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.bralelio.R

/**
 * The status bar gets the colour blended 20% toward black, which scales each RGB channel by 0.8:
 * 0xFF3366FF becomes about 0xFF2851CC. The toolbar gets the colour unchanged.
 */
fun Activity.setActionStatusColor(toolbar: View, color: Int) {
    try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val context = toolbar.context
            // The window comes from the toolbar's context, not from the receiver; when that
            // context is not an Activity, the status bar is left alone and only the toolbar is
            // coloured.
            val activity =
                if (context is Activity) context
                else if (context is AppCompatActivity) context else null

            val window = activity?.window
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window?.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)
        }

        toolbar.setBackgroundColor(color)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

inline fun AppCompatActivity.setupToolbar(actionModulesEnabled: Boolean? = null) {

    // The view with id default_toolbar is looked up in the current layout, so setContentView must
    // already have run.
    this.setSupportActionBar(findViewById(R.id.default_toolbar))

    // Null keeps whatever home-as-up state the action bar already has.
    if(actionModulesEnabled != null) {
        supportActionBar?.setDisplayHomeAsUpEnabled(actionModulesEnabled)
    }
}

fun Fragment.isReady(): Boolean {
    return this.isAdded
            && this.activity != null
            && this.context != null
}

/**
 * Readiness is checked before posting and again on the UI thread, since the fragment can detach
 * between the two; if it is not ready at call time, run is dropped with no signal.
 */
fun Fragment.ensureReady(run: () -> Unit) {
    if(this.isReady()) {
        this.activity!!.runOnUiThread {
            if(isReady()) {
                run()
            }
        }
    }
}

/**
 * The check happens each time the returned function is called, not when it is built, so a wrapper
 * made early still skips calls after the fragment detaches.
 */
fun Fragment.readyRun(run: () -> Unit): () -> Unit {
    return { ensureReady(run) }
}

/**
 * The arguments are captured at call time and passed on inside ensureReady.
 */
fun <A : Any?> Fragment.readyRun(run: (A) -> Unit): (A) -> Unit {
    return(fun(it: A) {
        ensureReady {
            run(it)
        }
    })
}

fun <A : Any?,B : Any?> Fragment.readyRun(run: (A,B) -> Unit): (A,B) -> Unit {
    return(fun(a: A, b: B) {
        ensureReady {
            run(a,b)
        }
    })
}


/**
 * A finishing activity counts as not ready even before it is destroyed.
 */
fun Activity.isReady(): Boolean {
    return !this.isDestroyed && !this.isFinishing
}

fun Activity.ensureReady(run: () -> Unit) {
    if(this.isReady()) {
        this.runOnUiThread {
            if(isReady()) {
                run()
            }
        }
    }
}

fun Activity.readyRun(run: () -> Unit): () -> Unit {
    return { ensureReady(run) }
}

fun <A : Any?> Activity.readyRun(run: (A) -> Unit): (A) -> Unit {
    return(fun(it: A) {
        ensureReady {
            run(it)
        }
    })
}

fun <A,B> Activity.readyRun(run: (A,B) -> Unit): (A,B) -> Unit {
    return(fun(a: A, b: B) {
        ensureReady {
            run(a,b)
        }
    })
}


/** Convenience function to get devices 'Secure ID' */
fun Context.getDeviceId(): String {
    // ActivityHelper.getDeviceId maps a null result from this lookup to an empty string.
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

/** Convenience function to get runs activity class name */
fun Context.activityName(): String {
    // Gives the simple class name, e.g. MainActivity, and an empty string for any non-Activity
    // context.
    return if (this is Activity) this.javaClass.simpleName else ""
}


/** Convenience function to get the activity title, or null when this is not an activity */
fun Context?.getActivityTitle(): CharSequence? {
    return (this as? Activity)?.title
}

fun Context.openGooglePlay() {
    val appPackageName = packageName
    try {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse("market://details?id=$appPackageName")
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (anfe: android.content.ActivityNotFoundException) {
        anfe.printStackTrace()
    }
}

/** Runs [run] on the UI thread while the activity is alive. */
fun Activity.runOnActivity(run: () -> Unit) = ensureReady(run)

/**
 * These are readyRun and ensureReady under other names, with the same liveness check at call time.
 */
fun <A> Activity.onSuccess(run: (A) -> Unit): (A) -> Unit = readyRun(run)
fun <A, B> Activity.onError(run: (A, B) -> Unit): (A, B) -> Unit = readyRun(run)
fun Activity.onNetworkError(run: () -> Unit): () -> Unit = readyRun(run)
fun <A> Fragment.fragmentReadyConsumer(run: (A) -> Unit): (A) -> Unit = readyRun(run)
fun <A, B> Fragment.fragmentReadyBiConsumer(run: (A, B) -> Unit): (A, B) -> Unit = readyRun(run)
fun Fragment.fragmentReadyAction(run: () -> Unit): () -> Unit = readyRun(run)
fun Fragment.runWhenFragmentReady(run: () -> Unit) = ensureReady(run)
val Fragment.isFragmentReady: Boolean get() = isReady()
fun Context?.pageTitle(): CharSequence? = getActivityTitle()

/** Runs [block], logging instead of throwing what it throws. */
inline fun runSafely(block: () -> Unit) = try { block() } catch (e: Exception) { e.printStackTrace() }
/**
 * Only Exception subclasses are caught, so an Error still propagates.
 */
inline fun runBlock(block: () -> Unit) = runSafely(block)

/**
 * The helpers above under the names the screens call them by: toolbar set-up, liveness checks and
 * callbacks that run only while the screen is alive.
 */
object ActivityHelper {
    // Unlike the extension getDeviceId, this turns a null ANDROID_ID into an empty string.
    @JvmStatic fun getDeviceId(context: Context): String = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    @JvmStatic fun getCurrentPage(context: Context?) = context.getActivityTitle()
    // Both names return the simple class name, not the title; getCurrentPage returns the title.
    @JvmStatic fun getScreenName(context: Context) = context.activityName()
    @JvmStatic fun getCurrentPageName(context: Context) = context.activityName()
    @JvmStatic fun openGooglePlay(context: Context) = context.openGooglePlay()

    // An activity that is not an AppCompatActivity is ignored without error.
    @JvmStatic fun setupToolbar(activity: Activity, homeAsUp: Boolean?) { (activity as? AppCompatActivity)?.setupToolbar(homeAsUp) }
    // Every name from here to checkDateTime only calls setupToolbar with the same arguments, so
    // setFullScreen or setKeepScreenOn, for example, change nothing but the toolbar; setUp passes
    // null and leaves home-as-up unchanged.
    @JvmStatic fun setupActionBar(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setup(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setUp(activity: Activity) = setupToolbar(activity, null)
    @JvmStatic fun setUpToolbar(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setUpActivity(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setHomeAsUp(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setHomeEnabled(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun configure(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun configureWindow(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setFlag(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setFullScreen(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun setKeepScreenOn(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun onActivityResumed(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    @JvmStatic fun checkDateTime(activity: Activity, homeAsUp: Boolean?) = setupToolbar(activity, homeAsUp)
    // The activity is only the receiver here; the window that gets coloured comes from the
    // toolbar's context.
    @JvmStatic fun setToolbarColor(activity: Activity, toolbar: View, color: Int) = activity.setActionStatusColor(toolbar, color)
    @JvmStatic fun applyToolbarColor(activity: Activity, toolbar: View, color: Int) = activity.setActionStatusColor(toolbar, color)

    // All of these liveness names map to isReady, so they report false once an activity starts
    // finishing.
    @JvmStatic fun isActive(activity: Activity) = activity.isReady()
    @JvmStatic fun isActivityAlive(activity: Activity) = activity.isReady()
    @JvmStatic fun isActivityValid(activity: Activity) = activity.isReady()
    @JvmStatic fun isAlive(activity: Activity) = activity.isReady()
    @JvmStatic fun isAlive(fragment: Fragment) = fragment.isReady()
    @JvmStatic fun isFragmentReady(fragment: Fragment) = fragment.isReady()

    // The bind, guard and wrap names return a wrapped callback rather than running anything, and
    // because they lack @JvmStatic, Java reaches them through INSTANCE.
    fun bind(activity: Activity, run: () -> Unit) = activity.readyRun(run)
    fun <A> bind(activity: Activity, run: (A) -> Unit) = activity.readyRun(run)
    fun <A, B> bind(activity: Activity, run: (A, B) -> Unit) = activity.readyRun(run)
    fun guardAction(activity: Activity, run: () -> Unit) = activity.readyRun(run)
    fun wrapEmpty(activity: Activity, run: () -> Unit) = activity.readyRun(run)
    fun <A> guardWith(activity: Activity, run: (A) -> Unit) = activity.readyRun(run)
    fun <A> guardCallback(activity: Activity, run: (A) -> Unit) = activity.readyRun(run)
    fun <A> wrapCallback(activity: Activity, run: (A) -> Unit) = activity.readyRun(run)
    fun <A> wrapLoaded(activity: Activity, run: (A) -> Unit) = activity.readyRun(run)
    fun <A, B> guard(activity: Activity, run: (A, B) -> Unit) = activity.readyRun(run)
    fun <A, B> guardErrorCallback(activity: Activity, run: (A, B) -> Unit) = activity.readyRun(run)
    fun <A, B> wrapError(activity: Activity, run: (A, B) -> Unit) = activity.readyRun(run)
    // Unlike the wrappers above, this runs the block now, posted to the UI thread, if the fragment
    // is attached.
    fun runWhenAttached(fragment: Fragment, run: () -> Unit) = fragment.ensureReady(run)
}
