/*
 * Shows a demo screen of the app's components, filling in only the parts that need code: the
 * title, the five status styles and a line of HTML text.
 */
package com.fensanix.features.demo.ui.activity

import com.fensanix.databinding.ActivityDemoUiBinding
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.view.StatusTextView
import com.fensanix.locales.R
import com.fensanix.locales.str

/**
 * The design demo: the app's components (status texts, buttons, notices, tickets, barcodes...) on
 * one screen, to check how they look.
 */
class DesignDemoActivity : BaseActivity() {

    /**
     * The binding is inflated through the delegate, so bindUi can use the views directly.
     */
    override val binding: ActivityDemoUiBinding by ViewBindingPropertyDelegate(ActivityDemoUiBinding::inflate)

    override fun bindUi() {
        displayUp = true
        title = str(R.string.activity_demo_ui_title)
        with(binding) {
            statusSuccess.status = StatusTextView.Status.Success()
            statusError.status = StatusTextView.Status.Error()
            statusWarning.status = StatusTextView.Status.Warning()
            statusCaution.status = StatusTextView.Status.Caution()
            statusInfo.status = StatusTextView.Status.Info()
            // Parsed from markup, so the screen shows bold, italic and underline rendered rather
            // than as tags.
            htmlText.text = "<b>Bold</b>, <i>italic</i> and <u>underlined</u> text".fromHtml()
        }
    }
}
