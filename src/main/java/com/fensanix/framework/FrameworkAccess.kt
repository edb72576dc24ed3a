/*
 * Top-level accessors for the FrameworkComponent. The first reads the application's static field
 * and throws if the application hasn't set it yet.
 */
package com.fensanix.framework

import android.content.Context
import com.fensanix.framework.di.FrameworkComponent

/** The framework component, for callers that pass what they call from. */
fun frameworkComponent(any: Any?): FrameworkComponent = BaseFrameworkApplication.frameworkComponent!!

fun framework(context: Context): FrameworkComponent = context.framework()
