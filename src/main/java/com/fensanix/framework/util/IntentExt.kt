package com.fensanix.framework.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.app.TaskStackBuilder

/**
 * Starts the activity of this intent, adding [extras]; from a context that is no activity it starts
 * in a new task.
 */
fun Intent.launch(context: Context, extras: Bundle? = null) {
    extras?.let { putExtras(it) }
    if (context.activityOwner() == null) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(this)
}

/**
 * Starts the activity on top of the back stack, reusing an instance already in the stack.
 */
fun Intent.launchTop(context: Context) {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
    launch(context)
}

fun Intent.launchWithResult(activity: Activity, requestCode: Int) {
    @Suppress("DEPRECATION")
    activity.startActivityForResult(this, requestCode)
}

/**
 * Goes back up to this intent's activity and finishes [activity]; with [newTask] (or when the
 * activity is not in the back stack) the parent is started afresh.
 */
fun Intent.navigateUpTo(activity: Activity, newTask: Boolean = false) {
    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
    if (newTask) {
        TaskStackBuilder.create(activity).addNextIntentWithParentStack(this).startActivities()
        activity.finish()
    } else if (!activity.navigateUpTo(this)) {
        launch(activity)
        activity.finish()
    }
}
