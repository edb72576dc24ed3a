/*
 * Sets up the permits screen once: a linear layout, two item decorations and the adapter on the
 * list, then the loading look. The loading look matches what PermitsStatePresenter shows for a
 * loading state, so the screen looks the same before the first state arrives.
 */
package com.fensanix.features.permits.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.permits.ui.adapter.PermitsAdapter
import com.fensanix.framework.util.context
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.puffin.databinding.ActivityPermitsBinding

class PermitsUiPresenter : Function2<ActivityPermitsBinding, PermitsAdapter, Unit> {
    override fun invoke(binding: ActivityPermitsBinding, adapter: PermitsAdapter) {
        val context = binding.context
        with(binding) {
            // Set up permits list
            permits.layoutManager = LinearLayoutManager(context)
            // Removing the decorations first means that calling this again does not stack a second
            // set of dividers.
            permits.removeAllItemDecorations()
            permits.addItemDecoration(SomeDividerItemDecoration(context!!, dimens = false))
            permits.addItemDecoration(BottomShadowDivider(context))
            permits.adapter = adapter

            // Initially show loading
            loadingIndicator.visibility = View.VISIBLE
            noPermitsPrompt.visibility = View.GONE
            errorView.clearError()
            permits.visibility = View.GONE
        }
    }
}
