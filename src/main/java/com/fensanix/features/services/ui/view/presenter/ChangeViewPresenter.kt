/*
 * Renders the network change detail screen from a ServicesViewState. It first sets the progress
 * and error views. Then, when the state holds a change and is not loading, it fills the title,
 * date, detail and one row per affected line.
 */
package com.fensanix.features.services.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.services.ui.viewmodel.ServicesViewState
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.asLocalDate
import com.fensanix.framework.util.fromHtml
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.databinding.ListLineBinding
import com.fensanix.moose.databinding.FragmentNetworkchangeDetailBinding

/**
 * Shows one network change: its title, date, details and the lines it changes.
 */
class ChangeViewPresenter : Function4<ServicesActivity, FragmentNetworkchangeDetailBinding, ServicesViewModel, ServicesViewState, Unit> {

    override fun invoke(activity: ServicesActivity, binding: FragmentNetworkchangeDetailBinding, viewModel: ServicesViewModel, state: ServicesViewState) = with(binding) {
        progressBar.isVisible = state.loading
        // Cleared on every render so an error from an earlier state does not stay once it is gone.
        errorView.clearError()
        state.error?.let { errorView.setError(it.error) }

        val change = state.singleViewChange?.change
        contentView.isVisible = change != null && !state.loading
        // Without a change the method stops here, leaving earlier content in place but hidden by
        // the line above.
        change ?: return@with

        title.text = change.title
        date.text = change.effectiveDate.asLocalDate().asDateDisplay()
        detail.setTextWithVisibility(change.detail?.fromHtml()?.toString())

        // Emptied first so rendering the same state twice does not add duplicate line rows.
        serviceEmbedContainer.removeAllViews()
        change.line.forEach { line ->
            val row = ListLineBinding.inflate(serviceEmbedContainer.layoutInflater, serviceEmbedContainer, false)
            row.lineTitle.legacyLines = arrayListOf(line)
            row.lineDescription.setTextWithVisibility(line.description)
            // These rows show only title, description and operator; detail and status banners stay
            // hidden.
            row.lineDetail.isVisible = false
            row.lineOperator.setTextWithVisibility(line.operator?.name)
            row.statusContainer.isVisible = false
            serviceEmbedContainer.addView(row.root)
        }
    }
}
