/*
 * Stand-in for lt.neworld:spanner (see Spanner.kt): the styles the program applies.
 */
package lt.neworld.spanner

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.view.View
import androidx.annotation.ColorInt

object Spans {
    @JvmStatic
    fun bold() = SpanBuilder { StyleSpan(Typeface.BOLD) }

    @JvmStatic
    fun underline() = SpanBuilder { UnderlineSpan() }

    @JvmStatic
    fun strikeThrough() = SpanBuilder { StrikethroughSpan() }

    @JvmStatic
    fun foreground(@ColorInt colour: Int) = SpanBuilder { ForegroundColorSpan(colour) }

    @JvmStatic
    fun sizePX(px: Int) = SpanBuilder { AbsoluteSizeSpan(px) }

    /**
     * A tappable piece of text; it keeps the text's own colour and underline.
     */
    @JvmStatic
    fun click(onClick: (View) -> Unit) = SpanBuilder {
        object : ClickableSpan() {
            override fun onClick(widget: View) = onClick(widget)
            override fun updateDrawState(ds: TextPaint) = Unit
        }
    }
}
