/*
 * Reformats an EditText's contents as the user types: each edit is upper-cased, stripped to
 * letters and digits, and regrouped into four-character blocks joined by a dash. The cursor is
 * then shifted by the change in length.
 */
package com.bralelio.puffin.mobileticketingui.analytics

import android.text.Editable
import android.widget.EditText
import com.bralelio.ui.SimpleTextWatcher
import java.util.Locale

class CodeInputFormatter(private val codeInput: EditText) : SimpleTextWatcher() {

    /**
     * Set in beforeTextChanged when the replaced span is exactly one dash; read and cleared in
     * afterTextChanged.
     */
    private var dashDeleted = false

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        dashDeleted = DASH == charSequence!!.subSequence(start, count + start).toString()
    }

    override fun afterTextChanged(editable: Editable?) {
        // Detached while setText runs so the rewrite does not re-enter this watcher.
        codeInput.removeTextChangedListener(this)
        val cursorPosition = codeInput.selectionStart
        val newText = formatCode(editable!!)
        codeInput.setText(newText)
        val selectionPosition = cursorPosition + (newText.length - editable.length)
        codeInput.setSelection(Math.max(0, Math.min(selectionPosition, codeInput.length())))
        // A deleted dash is reinserted by formatCode, so deleting the dash in ABCD–E with the
        // cursor at 5 gives ABCDE with the cursor at 4, then ABCD–E with the cursor at 5, then 4,
        // before the dash.
        if (dashDeleted) {
            codeInput.setSelection(codeInput.selectionStart - 1)
            dashDeleted = false
        }
        codeInput.addTextChangedListener(this)
    }

    /**
     * For example, "ab1-2cd3 4x" becomes "AB12–CD34–X".
     */
    private fun formatCode(charSequence: CharSequence): String {
        // Upper case the string and remove all except numerics and letters
        val string = charSequence
                .toString()
                .uppercase(Locale.ROOT)
                .replace(Regex("[^0-9A-Z]"), "")

        // Split the string into X length segments
        var formattedString: String = string.chunked(SEGMENT_SIZE).joinToString(DASH)

        return formattedString
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    companion object {
        private const val DASH = "\u2013"
        private const val SEGMENT_SIZE = 4
    }

}
