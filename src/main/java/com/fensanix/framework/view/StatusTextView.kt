/*
 * Draws a rounded status badge. Assigning status re-applies the label, caps, a 14sp medium font,
 * centering, 1.2 line spacing, and a bubble background and text color picked by the Status
 * subclass. The init block renders the default Other status, which has an empty label and the
 * base2 style. Only the nested classes can extend Status because its constructor is private, so
 * the when in rerender sees a fixed set of kinds.
 */
package com.fensanix.framework.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.fensanix.framework.R
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.tintDrawable
import com.fensanix.locales.str

class StatusTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * Only assigning a new Status redraws; changing label on the current instance leaves the shown
     * text stale until the next assignment.
     */
    var status: Status = Status.Other()
        set(value) {
            field = value
            rerender()
        }

    init {
        rerender()
    }

    private fun rerender() {
        // Copies the property into a local so the when below can smart-cast it, since a var with a
        // custom setter cannot be smart-cast directly.
        val status = status
        text = status.label
        textSize = 14f
        isAllCaps = status.allCaps
        gravity = Gravity.CENTER
        setLineSpacing(0f, 1.2f)
        typeface = ResourcesCompat.getFont(
            context,
            com.fensanix.framework.R.font.medium_font
        )

        when (status) {
            is Status.Success -> {
                background = R.drawable.bubble_success.resolveDrawable(context)
                setTextColor(R.attr.text_success_primary.resolveColor(context))
            }
            is Status.Error -> {
                background = R.drawable.bubble_error.resolveDrawable(context)
                setTextColor(R.attr.text_error_primary.resolveColor(context))
            }
            is Status.Warning -> {
                background = R.drawable.bubble_warning.resolveDrawable(context)
                setTextColor(R.attr.text_warning_primary.resolveColor(context))
            }
            is Status.Caution -> {
                background = R.drawable.bubble_caution.resolveDrawable(context)
                setTextColor(R.attr.text_caution_primary.resolveColor(context))
            }
            is Status.Info -> {
                // Info and Accent reuse the tooltip bubble tinted with their own color; the !!
                // throws NullPointerException if the drawable does not resolve.
                val drawable: Drawable = R.drawable.bubble_tooltip.resolveDrawable(context)!!
                background = drawable.tintDrawable(R.attr.info_primary.resolveColor(context))
                setTextColor(R.attr.text_info_primary.resolveColor(context))
            }
            is Status.Accent -> {
                val drawable: Drawable = R.drawable.bubble_tooltip.resolveDrawable(context)!!
                background = drawable.tintDrawable(R.attr.accent_primary.resolveColor(context))
                setTextColor(R.attr.text_accent_primary.resolveColor(context))
            }
            else -> {
                background = R.drawable.bubble_base2.resolveDrawable(context)
                setTextColor(R.attr.text_base2_primary.resolveColor(context))
            }
        }
    }

    /**
     * Each subclass looks up its default label through str when the object is built; allCaps is
     * true for every kind except Accent.
     */
    abstract class Status private constructor(open var label: String, var allCaps: Boolean = true) {
        class Success(override var label: String = str(R.string.status_success)) : Status(label)
        class Error(override var label: String = str(R.string.status_error)) : Status(label)
        class Warning(override var label: String = str(R.string.status_warning)) : Status(label)
        class Caution(override var label: String = str(R.string.status_caution)) : Status(label)
        class Info(override var label: String = str(R.string.status_info)) : Status(label)
        class Accent(override var label: String = "") : Status(label, false)
        class Other(override var label: String = "") : Status(label)
    }
}
