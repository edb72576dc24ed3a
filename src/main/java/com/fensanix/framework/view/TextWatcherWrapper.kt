package com.fensanix.framework.view

import android.text.Editable
import android.text.TextWatcher

/**
 * A text watcher that does nothing until overridden, so a caller writes only what it needs.
 */
open class TextWatcherWrapper : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) = Unit
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) = Unit
    override fun afterTextChanged(s: Editable) = Unit
}
