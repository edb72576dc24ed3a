/*
 * Draws a ViewState onto the permits screen and hands its permits to the adapter. While loading,
 * only the indicator shows. Otherwise the list shows if there are permits, and the empty prompt
 * shows if there are none. A request error hides both in favour of the error view. Later
 * visibility assignments override earlier ones, so the order of the steps decides what ends up
 * visible.
 */
package com.fensanix.features.permits.ui.view.presenter

import android.view.View
import com.fensanix.features.permits.ui.adapter.PermitsAdapter
import com.fensanix.features.permits.ui.viewmodel.ViewError
import com.fensanix.features.permits.ui.viewmodel.ViewState
import com.fensanix.puffin.databinding.ActivityPermitsBinding

class PermitsStatePresenter : Function3<ActivityPermitsBinding, ViewState, PermitsAdapter, Unit> {
    override fun invoke(binding: ActivityPermitsBinding, state: ViewState, adapter: PermitsAdapter) {
        with(binding) {
            loadingIndicator.visibility = if (state.isLoading) View.VISIBLE else View.GONE
            permits.visibility = if (!state.isLoading) View.VISIBLE else View.GONE

            // The early return leaves the error view, the prompt and the adapter items untouched
            // while loading.
            if (state.isLoading) return

            noPermitsPrompt.visibility = View.GONE
            // The error view is reset first, so an error from an earlier state goes away when the
            // new state has none.
            errorView.clearError()
            permits.visibility = if (state.permits.isNotEmpty()) View.VISIBLE else View.GONE
            noPermitsPrompt.visibility = if (state.permits.isNotEmpty()) View.GONE else View.VISIBLE

            // Items are set even when an error follows, so the adapter keeps any permits that came
            // with the error, although the list is hidden.
            adapter.setItems(state.permits)

            if (state.error is ViewError.RequestError) {
                errorView.setError(state.error.apiError)
                permits.visibility = View.GONE
                noPermitsPrompt.visibility = View.GONE
            }
        }
    }
}
