/*
 * Shows an error message with a retry button over other content, and clearError hides it again.
 * setError with an ApiResponse.Error turns it into readable text, or clears the wall when the
 * error is null. A tap on the button hides the button, shows a progress indicator and runs the
 * callback, and that state stays until the next setError or clearError.
 */
package com.fensanix.core_ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.fensanix.api.ApiResponse
import com.fensanix.core_ui.R
import com.fensanix.core_ui.databinding.ViewErrorWallBinding
import com.fensanix.framework.util.getHumanString
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.google.android.material.button.MaterialButton

class ErrorWallView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = -1
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ViewErrorWallBinding = ViewErrorWallBinding.inflate(layoutInflater, this, true)

    /**
     * Read as the default argument when setError is called, so reassigning it later does not
     * change a listener that is already bound.
     */
    var action: ((View) -> Unit) = {}

    fun clearError() {
        visibility = View.GONE
        binding.errorProgress.visibility = View.GONE
    }

    fun setError(
            error: ApiResponse.Error?,
            actionText: String = str(R.string.common_retry),
            actionCallback: ((View) -> Unit) = action
    ) {
        if (error != null) {
            setError(error.getHumanString(), actionText, actionCallback)
        } else {
            clearError()
        }
    }

    fun setError(
            text: String,
            actionText: String = str(R.string.common_retry),
            actionCallback: ((View) -> Unit) = action
    ) {
        visibility = View.VISIBLE
        // Resets a progress indicator left visible by an earlier tap on the button.
        binding.errorProgress.visibility = View.GONE

        binding.errorTitle.text = text
        binding.errorRetry.setTextWithVisibility(actionText)
        binding.errorRetry.setOnClickListener { view ->
            val button = view as MaterialButton
            // INVISIBLE keeps the button's space in the layout while the progress indicator shows.
            binding.errorRetry.visibility = View.INVISIBLE
            binding.errorProgress.visibility = View.VISIBLE
            actionCallback(button)
        }
    }

}
