package com.fensanix.framework.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import com.fensanix.framework.util.showError
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * A labelled text field (Material outline) whose [editText] holds the text; [showError] marks it
 * invalid with a message, or clears the mark when given none.
 */
class PassengerEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : TextInputLayout(context, attrs) {

    init {
        if (super.getEditText() == null) {
            addView(TextInputEditText(getContext()).apply {
                inputType = attrs?.getAttributeIntValue(ANDROID_NS, "inputType", InputType.TYPE_CLASS_TEXT)
                    ?: InputType.TYPE_CLASS_TEXT
            })
        }
    }

    override fun getEditText(): EditText = super.getEditText()!!

    fun showError(errorStr: String? = null) {
        error = errorStr
        isErrorEnabled = errorStr != null
        editText.showError(errorStr)
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
