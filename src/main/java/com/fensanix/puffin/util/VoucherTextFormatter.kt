package com.fensanix.puffin.util

import android.text.Editable
import android.widget.EditText
import com.fensanix.framework.view.TextWatcherWrapper
import java.util.Locale

/**
 * This formatter will do two things:
 *
 * (1) It will prevent the user adding text other than letters (A-Z) and numbers
 * (0-9). All other keyboard characters will be filtered out.
 *
 * (2) It will keep the input of the text editor formatted through the addition of
 * an en dash (–) after every four characters. In other words,
 * when the user enters their first four-character block, the en dash places the cursor
 * on the first character of the next empty block.
 */
class VoucherTextFormatter(val codeInput: EditText) : TextWatcherWrapper() {

    private var spaceDeleted = false

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // True when the edit removes exactly one separator; read later in afterTextChanged.
        spaceDeleted = EM_DASH == s.subSequence(start, start + count).toString()
    }

    override fun afterTextChanged(editable: Editable) {
        // Detached so setText does not call this method again.
        codeInput.removeTextChangedListener(this)
        val startSelection = codeInput.selectionStart
        val formattedText = formatText(editable)
        codeInput.setText(formattedText)
        // The cursor moves by the change in length: typing E after ABCD gives "ABCD–E" and moves
        // it from 5 to 6.
        val selection =
            (startSelection + (formattedText.length - editable.length)).coerceAtMost(codeInput.length())
        codeInput.setSelection(selection.coerceAtLeast(0))
        // A deleted separator is reinserted by reformatting; stepping back one puts the cursor
        // before it, so backspace can continue.
        if (spaceDeleted) {
            codeInput.setSelection(codeInput.selectionStart - 1)
            spaceDeleted = false
        }
        codeInput.addTextChangedListener(this)
    }

    /**
     * Separators are dropped and rebuilt on every edit and none trails, so "ABCD" stays "ABCD"
     * until a fifth character is typed.
     */
    private fun formatText(text: CharSequence): String =
        text.toString()
            .uppercase(Locale.ROOT)
            .replace("[^0-9A-Z]".toRegex(), "")
            .chunked(4)
            .joinToString(EM_DASH)

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }

    companion object {
        private const val EM_DASH = "\u2013"
    }
}
