/*
 * Checks that CodeInputFormatter, used as a text watcher on a plain EditText, upper-cases a code,
 * drops the typed separators and regroups it in fours joined by en dashes, and that deleting a
 * dash moves the cursor back instead of letting the dash reappear.
 */
package com.bralelio.puffin.mobileticketingui.analytics

import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CodeInputFormatterTest {

    @Test
    fun aVoucherCodeIsUpperCasedAndGroupedInFoursWithTheCursorKeptAfterTheTypedText() {
        val input = EditText(ApplicationProvider.getApplicationContext())
        input.addTextChangedListener(CodeInputFormatter(input))
        // The dash and space are dropped, leaving nine letters and digits, so the groups come out
        // as 4, 4 and 1.
        input.setText("ab-cd ef12g")
        assertEquals("ABCD\u2013EF12\u2013G", input.text.toString())

        // Deleting a dash steps the cursor over it instead of the dash coming straight back.
        input.setSelection(5)
        // With the cursor at 5, removing index 4 deletes the first dash; the expected text is
        // unchanged and the cursor lands at 4.
        input.text.delete(4, 5)
        assertEquals("ABCD\u2013EF12\u2013G", input.text.toString())
        assertEquals(4, input.selectionStart)
    }
}
