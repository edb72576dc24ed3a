/*
 * A framed notice with a title, an optional body, an optional icon and a primary and a secondary
 * button, configured from XML attributes or through the getters and setters. The constructor
 * inflates the layout, reads the npv_ attributes and passes them to bindView, which sets the views
 * and wires each button to the actionClick or secondaryActionClick property. The listeners read
 * those properties only when clicked, so callbacks may be assigned at any time after construction.
 * The getters read the current view state back, and setIcon follows the same show or hide rule as
 * bindView.
 */
package com.fensanix.core_ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.fensanix.core_ui.R
import com.fensanix.core_ui.databinding.ViewNoticePromptBinding
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.tintDrawable
import com.google.android.material.button.MaterialButton

class NoticePromptView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewNoticePromptBinding

    /**
     * Kotlin runs initializers in declaration order, so binding must be set here before the later
     * init block calls bindView.
     */
    init {
        binding = ViewNoticePromptBinding.inflate(layoutInflater, this, true)
    }

    var actionClick: ((View) -> Unit) = {}
    var secondaryActionClick: ((View) -> Unit) = {}

    init {
        // attrs may be null when the view is built in code, and every attribute then falls back to
        // its default.
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.NoticePromptView, 0, 0)
        val title = typedArray.getString(R.styleable.NoticePromptView_npv_title) ?: ""
        val description = typedArray.getString(R.styleable.NoticePromptView_npv_description) ?: ""
        val icon: Drawable? = typedArray.getDrawable(R.styleable.NoticePromptView_npv_icon)
        // Without npv_iconTint, the icon takes the colour of the theme's text_base1_primary
        // attribute.
        val iconTint = typedArray.getColor(R.styleable.NoticePromptView_npv_iconTint, R.attr.text_base1_primary.resolveColor(context))
        val action = typedArray.getString(R.styleable.NoticePromptView_npv_action) ?: ""
        val secondaryAction = typedArray.getString(R.styleable.NoticePromptView_npv_secondaryAction) ?: ""

        // A missing npv_icon stays null, so no tint is applied and bindView hides the icon.
        bindView(title, description, icon?.tintDrawable(iconTint), action, secondaryAction)

        // Recycled only after every value has been read, since the TypedArray cannot be used
        // afterwards.
        typedArray.recycle()
    }

    fun getActionView(): MaterialButton {
        return binding.actionButton
    }

    private fun bindView(
            title: String,
            description: String,
            icon: Drawable?,
            action: String,
            secondaryAction: String
    ) {
        binding.label.text = title
        binding.body.setTextWithVisibility(description)
        binding.icon.setImageDrawable(icon)
        // GONE rather than INVISIBLE, so an absent icon takes no space in the layout.
        binding.icon.visibility = if (icon != null) VISIBLE else GONE
        binding.actionButton.text = action
        binding.actionButton.setOnClickListener {
            actionClick(it as MaterialButton)
        }
        // The primary label is set directly, while the secondary label goes through
        // setTextWithVisibility, as the body text does.
        binding.secondaryActionButton.setTextWithVisibility(secondaryAction)
        binding.secondaryActionButton.setOnClickListener {
            secondaryActionClick(it as MaterialButton)
        }
    }

    /**
     * Text label for this notice prompt.
     */
    fun getTitle(): String {
        return binding.label.text.toString()
    }

    /**
     * Text label for this notice prompt.
     */
    fun setTitle(newText: String) {
        binding.label.text = newText
    }

    /**
     * Body text for this notice prompt.
     */
    fun getBody(): String {
        return binding.body.text.toString()
    }

    /**
     * Body text for this notice prompt.
     */
    fun setBody(newText: String?) {
        binding.body.setTextWithVisibility(newText)
    }

    /**
     * Icon for this notice prompt.
     */
    fun getIcon(): Drawable? {
        return binding.icon.drawable
    }

    /**
     * Icon for this notice prompt.
     */
    fun setIcon(newIcon: Drawable?) {
        binding.icon.setImageDrawable(newIcon)
        binding.icon.visibility = if (newIcon != null) VISIBLE else GONE
    }

    /**
     * [MaterialButton] label for this notice prompt.
     */
    fun getActionButton(): String {
        return binding.actionButton.text.toString()
    }

    /**
     * [MaterialButton] label for this notice prompt.
     */
    fun setActionButton(newButton: String) {
        binding.actionButton.text = newButton
    }

    /**
     * Secondary [MaterialButton] label for this notice prompt.
     */
    fun getSecondaryActionButton(): String {
        return binding.secondaryActionButton.text.toString()
    }

    /**
     * Secondary [MaterialButton] label for this notice prompt.
     */
    fun setSecondaryActionButton(newButton: String) {
        binding.secondaryActionButton.setTextWithVisibility(newButton)
    }
}
