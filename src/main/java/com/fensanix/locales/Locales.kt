/*
 * Every string and plural lookup goes through the one LocaleProvider held in Locales, which must
 * be set before the first call; list joining uses ListFormatter from API 26 and a plain comma list
 * ("a, b, c") below it.
 */
package com.fensanix.locales

import android.icu.text.ListFormatter
import android.os.Build
import androidx.annotation.PluralsRes
import androidx.annotation.StringRes
import com.fensanix.locales.provider.LocaleProvider
import java.util.Locale

/**
 * Holds the [LocaleProvider] that every string lookup goes through; the application sets it at start.
 */
object Locales {
    /**
     * Reading it before it is set throws UninitializedPropertyAccessException.
     */
    lateinit var provider: LocaleProvider
}

fun str(@StringRes key: Int, vararg args: Any): String = Locales.provider.provide(key, *args)

/**
 * Without the JvmName this and str above would share the JVM signature str(int, Object[]) and
 * clash; plu below needs one for the same reason.
 */
@JvmName("strOf")
fun Int.str(vararg args: Any): String = Locales.provider.provide(this, *args)

fun plu(@PluralsRes key: Int, quantity: Number, vararg args: Any): String =
    Locales.provider.providePlural(key, quantity, *args)

@JvmName("pluOf")
fun Int.plu(quantity: Number, vararg args: Any): String = Locales.provider.providePlural(this, quantity, *args)

/**
 * Joins the items as a sentence of the locale ("a, b and c" in English).
 */
fun List<String>.localeJoinToString(locale: Locale): String =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) ListFormatter.getInstance(locale).format(this)
    else joinToString()
