/*
 * Turns a nullable Boolean into a visibility constant, one of two values, or a value-or-null, with
 * null always treated as false; BoolUtils exposes the same helpers as static methods.
 */
package com.bralelio.util

import android.view.View

fun Boolean?.toVisibility(): Int {
    // Null gives GONE, not INVISIBLE.
    return if(this == true) View.VISIBLE else View.GONE
}

/**
 * The result is cast to R without a check, so a wrong R fails only where the value is used.
 */
fun <R : Any?> Boolean?.select(trueValue: Any?, falseValue: Any?): R {
    return (if(this == true) trueValue else falseValue) as R
}

fun <T : Any> Boolean?.valueIfTrue(value: T): T? {
    return if(this == true) value else null
}

fun Boolean?.asVisibility() = toVisibility()
fun <T : Any> ifTrue(condition: Boolean, value: T?): T? = if (condition) value else null

/** The helpers above under the names their callers use. */
object BoolUtils {
    @JvmStatic fun toVisibility(value: Boolean?) = value.toVisibility()
    @JvmStatic fun <T> select(value: Boolean?, trueValue: T, falseValue: T): T = value.select(trueValue, falseValue)
    @JvmStatic fun <T : Any> valueIfTrue(value: Boolean?, result: T): T? = value.valueIfTrue(result)
    @JvmStatic fun <T : Any> stringIf(value: Boolean?, result: T): T? = value.valueIfTrue(result)
    @JvmStatic fun <T : Any> stringIfTrue(value: Boolean?, result: T): T? = value.valueIfTrue(result)
    @JvmStatic fun <T : Any> boolToText(value: Boolean?, result: T): T? = value.valueIfTrue(result)
}
