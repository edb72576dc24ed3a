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

fun Activity.setActionStatusColor(toolbar: View, color: Int) {
    try {
        // statusBarColor needs API 21, so older versions only get the toolbar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Only the toolbar's context is used, not the receiver, and a non-Activity context
            // leaves the window untouched.
            val context = toolbar.context
            val activity =
                if (context is Activity) context
                else if (context is AppCompatActivity) context else null

            val window = activity?.window
            // The status bar colour only shows when system bar backgrounds are drawn and
            // translucent status is off.
            window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window?.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            // This blends 20% towards black, so 0xFF0000FF becomes 0xFF0000CC.
            window?.statusBarColor = ColorUtils.blendARGB(color, Color.BLACK, 0.2f)
        }

        toolbar.setBackgroundColor(color)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

inline fun AppCompatActivity.setupToolbar(actionModulesEnabled: Boolean? = null) {

    this.setSupportActionBar(findViewById(R.id.default_toolbar))

    if(actionModulesEnabled != null) {
        supportActionBar?.a(actionModulesEnabled)
    }
}

fun Fragment.isReady(): Boolean {
    return this.isAdded
            && this.activity != null
            && this.context != null
}

fun Fragment.ensureReady(run: () -> Unit) {
    if(this.isReady()) {
        // Readiness is checked again on the UI thread because the fragment may detach before a
        // posted block runs.
        this.activity!!.runOnUiThread {
            if(isReady()) {
                run()
            }
        }
    }
}

fun Fragment.readyRun(run: () -> Unit): () -> Unit {
    return { ensureReady(run) }
}

/**
 * The returned callback drops calls made while the fragment is not ready.
 */
inline fun <A : Any?> Fragment.readyRun(noinline run: (A) -> Unit): (A) -> Unit {
    return(fun(it: A) {
        ensureReady {
            run(it)
        }
    })
}

inline fun <A : Any?,B : Any?> Fragment.readyRun(noinline run: (A,B) -> Unit): (A,B) -> Unit {
    return(fun(a: A, b: B) {
        ensureReady {
            run(a,b)
        }
    })
}


/**
 * isDestroyed needs API 17.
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

inline fun <A : Any?> Activity.readyRun(noinline run: (A) -> Unit): (A) -> Unit {
    return(fun(it: A) {
        ensureReady {
            run(it)
        }
    })
}

inline fun <A,B> Activity.readyRun(noinline run: (A,B) -> Unit): (A,B) -> Unit {
    return(fun(a: A, b: B) {
        ensureReady {
            run(a,b)
        }
    })
}


/** Convenience function to get devices 'Secure ID' */
fun Context.getDeviceId(): String {
    return Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
}

/** Convenience function to get runs activity class name */
fun Context.activityName(): String {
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
        // This flag is needed when this context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    } catch (anfe: android.content.ActivityNotFoundException) {
        anfe.printStackTrace()
    }
}
