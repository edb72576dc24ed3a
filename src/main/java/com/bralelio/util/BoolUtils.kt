package com.bralelio.util

import android.view.View

/**
 * Null counts as false in all three helpers.
 */
fun Boolean?.toVisibility(): Int {
    return if(this == true) View.VISIBLE else View.GONE
}

fun <R : Any?> Boolean?.select(trueValue: Any?, falseValue: Any?): R {
    return (if(this == true) trueValue else falseValue) as R
}

fun <T : Any> Boolean?.valueIfTrue(value: T): T? {
    return if(this == true) value else null
}
