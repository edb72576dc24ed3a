/*
 * Text helpers: they bold a search term inside a string, turn HTML into display text with
 * surrounding whitespace trimmed, and open a link in a Custom Tab coloured with the app's primary
 * colour. The TextUtils object re-exposes them as static methods for Java callers.
 */
package com.bralelio.util

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import com.bralelio.R
import java.util.Locale

fun String.highlight(highlight: String): SpannableString {

    val spannableString = SpannableString(this)

    // Only the text is lowercased, so the highlight term must already be lowercase to match;
    // Locale.US keeps the lowercasing the same on every device.
    val text = spannableString.toString().toLowerCase(Locale.US)

    if (!text.contains(highlight)) {
        return spannableString
    }

    // Only the first match is made bold.
    val startIndex = text.indexOf(highlight)
    // Example: "Main Street" with highlight "street" lowercases to "main street", so start is 5,
    // end is 11, and "Street" is made bold.
    val endIndex = startIndex + highlight.length

    // Guards against lowercasing changing the string length, which would leave the indices outside
    // the original text.
    if (startIndex < 0 || endIndex > length) {
        return spannableString
    }

    spannableString.setSpan(StyleSpan(Typeface.BOLD), startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
    return spannableString
}

fun String.fromHtml(): CharSequence {
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
        // FROM_HTML_MODE_LEGACY on API 24 and up matches the old single-argument behaviour used
        // below it.
        return Html.fromHtml(this.trim(), Html.FROM_HTML_MODE_LEGACY).trim()
    } else {
        // Trimming the result drops the newlines that block tags leave behind; for example,
        // "<p>Hi</p>" gives "Hi" instead of "Hi" followed by two line breaks.
        return Html.fromHtml(this.trim()).trim()
    }
}

fun String.openUrl(context: Context) {
    val customTabsIntent = CustomTabsIntent.Builder()
            .setToolbarColor(ContextCompat.getColor(context, R.color.passenger_primary_normal))
            .build()
    val intent: Intent = customTabsIntent.intent
    // NEW_TASK lets the tab launch from a context that is not an Activity.
    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
    // launchUrl starts the same intent object whose flags were set above, so the NEW_TASK flag
    // applies.
    customTabsIntent.launchUrl(context, Uri.parse(this))
}

fun htmlToText(html: String) = html.fromHtml()

object TextUtils {
    @JvmStatic fun highlightText(text: String, highlight: String) = text.highlight(highlight)
    @JvmStatic fun htmlToText(html: String) = html.fromHtml()
    @JvmStatic fun openUrl(url: String, context: Context) = url.openUrl(context)
}
