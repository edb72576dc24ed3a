/*
 * Stand-in for lt.neworld:spanner, which no registry serves here: the members the program calls,
 * written from its callers. A Spanner is a SpannableStringBuilder that appends text with styles,
 * or styles every occurrence of a piece of its text.
 */
package lt.neworld.spanner

import android.text.Spannable
import android.text.SpannableStringBuilder

class Spanner(text: CharSequence = "") : SpannableStringBuilder(text) {

    override fun append(text: CharSequence?): Spanner = append(text, *emptyArray<SpanBuilder>())

    fun append(text: CharSequence?, vararg spans: SpanBuilder): Spanner {
        val start = length
        // A null text appends nothing here, whereas Android's SpannableStringBuilder.append throws
        // NullPointerException on null.
        super.append(text ?: "")
        spans.forEach { setSpan(it.build(), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
        return this
    }

    /**
     * Styles each occurrence of [search]; text without it is left as it is.
     */
    fun span(search: String, vararg spans: SpanBuilder): Spanner {
        if (search.isEmpty()) return this
        var start = toString().indexOf(search)
        while (start >= 0) {
            spans.forEach { setSpan(it.build(), start, start + search.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE) }
            start = toString().indexOf(search, start + search.length)
        }
        return this
    }
}

/**
 * Makes a new span object for each place it is applied.
 */
fun interface SpanBuilder {
    fun build(): Any
}
