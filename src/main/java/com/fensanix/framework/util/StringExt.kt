/*
 * Extension helpers that turn strings into Link values, styled SpannableStrings and parsed HTML,
 * colours or Uris, and open URLs either in a Custom Tab or through an external ACTION_VIEW intent.
 * Each styling helper returns a new SpannableString built from its receiver.
 */
package com.fensanix.framework.util

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BackgroundColorSpan

import androidx.browser.customtabs.CustomTabsIntent

import com.fensanix.api.features.common.Link
import com.fensanix.framework.R

import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

/**
 * A null receiver becomes a Link of an empty string rather than null.
 */
fun String?.toLink() = Link(this.orEmpty())

inline fun String?.ifNullOrEmpty(defaultValue: () -> String): String =
    if (this.isNullOrEmpty()) defaultValue() else this

/**
 * Only the first case-insensitive match gets the background span, so "Hello hello".highlight("LO")
 * covers indices 3 to 5; with no match the text comes back unstyled.
 */
fun String.highlight(highlight: String, colour: Int = Color.LTGRAY): SpannableString =
    SpannableString(this).also {
        val contains = this.contains(highlight, ignoreCase = true)
        if (contains) {
            val start = this.indexOf(highlight, ignoreCase = true, startIndex = 0)
            val end = start + highlight.length
            if (start >= 0 && end <= this.length) {
                it.setSpan(
                    BackgroundColorSpan(colour),
                    start,
                    end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
    }

fun String.strikeThrough(text: String? = null): SpannableString {
    val spanner = Spanner(this)
    // With no text argument, the whole receiver is struck through.
    val toStrike = text ?: this
    return SpannableString(SpannableString.valueOf(spanner.span(toStrike, Spans.strikeThrough())))
}

fun String.bolden(text: String? = null): SpannableString {
    val spanner = Spanner(this)
    val toStrike = text ?: this
    return SpannableString(SpannableString.valueOf(spanner.span(toStrike, Spans.bold())))
}

fun SpannableString.bolden(text: String? = null): SpannableString {
    val spanner = Spanner(this)
    val toStrike = text ?: this
    return SpannableString(SpannableString.valueOf(spanner.span(toStrike.toString(), Spans.bold())))
}

fun String.fromHtml(): CharSequence {
    // Whitespace is trimmed from the markup before parsing and from the parsed result after it.
    return Html.fromHtml(this.trim(), Html.FROM_HTML_MODE_LEGACY).trim()
}

/**
 * Unless external is true, this tries a Custom Tab tinted with the brand_primary theme colour. Any
 * exception falls back to a plain browser intent, and if that also fails the error is only
 * printed.
 */
fun String.openUrl(context: Context, external: Boolean = false) {
    try {
        if (external) {
            externalLaunch(context, this)
        } else {
            CustomTabsIntent.Builder().also {
                val customTabsIntent = it.setToolbarColor(
                    R.attr.brand_primary.resolveColor(
                        context
                    )
                ).build()
                // NEW_TASK lets a context that is not an Activity start the browser.
                customTabsIntent.intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                customTabsIntent.launchUrl(context, Uri.parse(this))
            }
        }
    } catch (exception: Exception) {
        try {
            externalLaunch(context, this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

private fun externalLaunch(context: Context, url: String) {
    val browserIntent = Intent(Intent.ACTION_VIEW)
    browserIntent.data = Uri.parse(url)
    browserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    context.startActivity(browserIntent)
}

/**
 * Color.parseColor throws IllegalArgumentException for strings it cannot parse.
 */
fun String.asColourInt(): Int = Color.parseColor(this)

fun String?.parseAsUri(): Uri? = if (this == null) null else Uri.parse(this)
