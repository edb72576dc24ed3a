/*
 * Each of the three TextWatcher callbacks returns Unit without reading its arguments, so a
 * subclass that overrides none of them reacts to no edits.
 */
package com.bralelio.ui

import android.text.Editable
import android.text.TextWatcher

/**
 * A TextWatcher that does nothing, so a caller overrides only the callback it needs.
 */
open class SimpleTextWatcher : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable?) = Unit
}
