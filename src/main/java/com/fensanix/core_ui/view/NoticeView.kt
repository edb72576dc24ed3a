/*
 * A notice banner that inflates its layout into itself and reads its styled XML attributes once,
 * at construction. It sends those values through bindView into the same property setters that
 * callers use later, so XML and code both drive the views the same way. Setting actionButton shows
 * the action row, makes the whole root clickable and sends clicks to action. type picks the
 * background bubble, and its tint colours the arrow icon that isExternal draws. Because isExternal
 * reads type when it runs, the order in which these two are set decides the arrow colour.
 */
package com.fensanix.core_ui.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.annotation.AttrRes
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.fensanix.core_ui.R
import com.fensanix.core_ui.databinding.ViewNoticeBinding
import com.fensanix.framework.util.clearClick
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.resolveDrawable
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.framework.util.tintDrawable

@Suppress("unused")
class NoticeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = -1
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * tint is a theme attribute, not a colour, and is resolved with resolveColor each time an icon
     * is drawn. The ordinal order is used by init: nv_type 0 maps to Caution and 1 to Info, so
     * reordering the entries would remap existing XML.
     */
    enum class Type(@AttrRes val tint: Int) {
        Caution(tint = R.attr.text_caution_primary),
        Info(tint = R.attr.text_info_primary)
    }

    /**
     * Declared before init so the binding exists when init runs, since property initialisers run
     * in declaration order. attachToParent is true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = ViewNoticeBinding.inflate(layoutInflater, this, true)

    var title: String
        get() = binding.title.text.toString()
        set(value) {
            binding.title.text = value
        }

    /**
     * The getter converts the text to a String, so it returns a non-null value even though the
     * type is nullable.
     */
    var description: String?
        get() = binding.description.text.toString()
        set(value) {
            binding.description.setTextWithVisibility(value)
        }

    var icon: Drawable?
        get() = binding.icon.drawable
        set(value) {
            binding.icon.setImageDrawable(value)
            // A null drawable also hides the icon, so a cleared icon takes up no space.
            binding.icon.isVisible = value != null
        }

    /**
     * Set only in init, from nv_iconTint or else the text_base1_primary theme colour, and applied
     * only to the XML icon. Drawables set later through icon are not tinted.
     */
    private var iconTint: Int = 0

    var actionButton: String?
        get() = binding.nvActionButton.text.toString()
        set(value) {
            binding.nvActionButton.setText(value)
            // Any non-null text shows the row, even an empty string; only null hides it and turns
            // off root clicks and focus.
            binding.actionButtonGroup.isVisible = value != null
            binding.root.isClickable = binding.actionButtonGroup.isVisible
            binding.root.isFocusable = binding.actionButtonGroup.isVisible
            if (binding.actionButtonGroup.isVisible) {
                // The lambda reads action when a click happens, so assigning action later takes
                // effect without setting actionButton again.
                binding.root.setOnClickListener { view: View ->
                    action((view as FrameLayout)!!)
                }
            }
        }

    @Suppress("MemberVisibilityCanBePrivate")
    var isExternal: Boolean = false
        set(value) {
            field = value

            // The icon is tinted with the tint of the type held at this moment; changing type
            // afterwards does not recolour it.
            val drawable = if (value) {
                R.drawable.ic_nav_external_link.resolveDrawable(context, type.tint.resolveColor(context))
            } else {
                R.drawable.ic_chevron_right.resolveDrawable(context, type.tint.resolveColor(context))
            }

            binding.nvActionIcon.setImageDrawable(drawable)
        }

    /**
     * Info is only the initial field value, and the setter does not run for it. The background
     * stays as the layout defines it until type is assigned, which init always does.
     */
    var type: Type = Type.Info
        set(value) {
            field = value
            when (value) {
                Type.Caution -> {
                    binding.rootContainer.background =
                        R.drawable.bubble_caution_slim.resolveDrawable(context)
                }
                // Info reuses the caution bubble, tinted with info_primary. Caution uses that
                // drawable untinted.
                Type.Info -> {
                    binding.rootContainer.background =
                        R.drawable.bubble_caution_slim.resolveDrawable(context, R.attr.info_primary.resolveColor(context))
                }
            }
        }

    var action: (View) -> Unit = {}

    init {
        // defStyleAttr and defStyleRes are 0 here, so these attributes come only from the XML
        // attrs and the theme.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.NoticeView,
            0,
            0
        ).run {
            val title = getString(R.styleable.NoticeView_nv_title) ?: ""
            val description = getString(R.styleable.NoticeView_nv_description) ?: ""
            val icon = getDrawable(R.styleable.NoticeView_nv_icon)
            iconTint = getColor(
                R.styleable.NoticeView_nv_iconTint,
                R.attr.text_base1_primary.resolveColor(context)
            )
            val actionButton = getString(R.styleable.NoticeView_nv_action)
            val isExternal = getBoolean(R.styleable.NoticeView_nv_external, false)
            // For example, nv_type="1" gives Info, and a missing value gives 0, which is Caution.
            // A value of 2 or more would index past the enum and throw.
            val type = Type.values()[getInt(R.styleable.NoticeView_nv_type, 0)]

            bindView(
                title,
                description,
                icon?.tintDrawable(iconTint),
                actionButton,
                isExternal,
                type
            )
            recycle()
        }
    }

    /**
     * Used by init. It clears the icon and root click state first, so only what is passed in
     * shows. isExternal is set before type, so on the first bind the arrow takes the Info tint
     * from the field's initial value.
     */
    private fun bindView(
        title: String,
        description: String = "",
        tintDrawable: Drawable? = null,
        actionText: String? = null,
        external: Boolean = false,
        type: Type = Type.Caution
    ) {
        binding.icon.isGone = true
        binding.root.clearClick()
        binding.title.text = title
        binding.description.setTextWithVisibility(description)
        if (tintDrawable != null) {
            binding.icon.setImageDrawable(tintDrawable)
            binding.icon.isVisible = true
        }
        // These go through the public setters, so visibility and click wiring follow the same
        // rules as later changes at runtime.
        actionButton = actionText
        isExternal = external
        this.type = type
    }
}
