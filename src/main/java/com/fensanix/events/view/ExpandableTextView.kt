/*
 * Shows a text cut to six lines with a toggle button. onMeasure first measures the text with no
 * line limit to count its lines, then shows or hides the button and, if the text is collapsed,
 * measures again with the limit. A click flips expanded and requests layout, and setting new text
 * resets expanded so the text starts collapsed again.
 */
package com.fensanix.events.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.fensanix.events.R

/**
 * A text (child R.id.expandable_text) cut to a few lines, with a button (child R.id.expand_collapse)
 * that shows it whole or cuts it again. Text that fits is shown whole, without the button.
 */
class ExpandableTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnExpandStateChangeListener {
        fun onExpandStateChanged(textView: TextView?, isExpanded: Boolean)
    }

    private val maxCollapsedLines = 6
    private var expanded = false
    private var listener: OnExpandStateChangeListener? = null

    /**
     * Looked up by id on every access, so the child views are never cached.
     */
    private val textView: TextView? get() = findViewById(R.id.expandable_text)
    private val button: View? get() = findViewById(R.id.expand_collapse)

    /** True while part of the text is hidden. */
    var isCollapsed = false
        private set

    var text: CharSequence?
        get() = textView?.text
        set(value) {
            expanded = false
            textView?.text = value
            requestLayout()
        }

    init {
        orientation = VERTICAL
    }

    fun setOnExpandStateChangeListener(listener: OnExpandStateChangeListener?) {
        this.listener = listener
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        button?.setOnClickListener {
            expanded = !expanded
            requestLayout()
            // The listener runs before the new measure pass, so isCollapsed still holds the
            // previous state at that moment.
            listener?.onExpandStateChanged(textView, expanded)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With no expandable_text child, it measures as a plain LinearLayout.
        val textView = textView ?: return super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Clears the previous cap so lineCount counts the whole text.
        textView.maxLines = Int.MAX_VALUE
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Example: 9 lines gives a visible button, a collapsed text and a second measure at 6
        // lines; 4 lines hides the button and never collapses.
        val tooLong = textView.lineCount > maxCollapsedLines
        button?.visibility = if (tooLong) View.VISIBLE else View.GONE
        isCollapsed = tooLong && !expanded
        if (isCollapsed) {
            textView.maxLines = maxCollapsedLines
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
