/*
 * Row holder for one service. bind fills the title, description, detail and operator, highlights
 * the search filter, and refills the status area from the disruption and change banner presenters.
 * A tap opens the service's timetable through the first TimetablesUiModule.
 */
package com.fensanix.features.services.ui.adapter.viewholder

import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.services.JServiceList
import com.fensanix.api.features.network.services.JServiceListItem
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.services.ui.view.presenter.ServiceChangeBannerPresenter
import com.fensanix.features.services.ui.view.presenter.ServiceDisruptionBannerPresenter
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.moose.databinding.ListLineBinding

/**
 * A service of the list with its disruption and change banners; a tap opens its timetable.
 */
class ServiceItemViewHolder(
    parent: ViewGroup,
    private val features: Map<ConfigFeatureKey, Boolean>,
    private val disruptionBannerPresenter: ServiceDisruptionBannerPresenter,
    private val changeBannerPresenter: ServiceChangeBannerPresenter
) : RecyclerView.ViewHolder(ListLineBinding.inflate(parent.layoutInflater, parent, false).root) {

    private val binding = ListLineBinding.bind(itemView)

    /**
     * [filter] is the search text, highlighted where it appears.
     */
    fun bind(item: JServiceListItem, root: JServiceList, filter: String?) = with(binding) {
        lineTitle.services = listOf(item)
        lineDescription.setTextWithVisibility(item.description)
        lineDetail.setTextWithVisibility(item.detail)
        // Plain text is set first and replaced with highlighted text only when the filter is
        // non-empty; a null detail keeps its plain value.
        if (!filter.isNullOrEmpty()) {
            lineDescription.text = item.description.highlight(filter)
            item.detail?.let { lineDetail.text = it.highlight(filter) }
        }
        // Hidden first so a recycled row does not keep an earlier operator; a missing flag counts
        // as off, because only true passes the check.
        lineOperator.isVisible = false
        if (features[ConfigFeatureKey.operatorNames] == true) lineOperator.setTextWithVisibility(item.operator)

        // Cleared before the presenters add views; otherwise banners from earlier binds of this
        // recycled row would pile up.
        statusContainer.removeAllViews()
        disruptionBannerPresenter(statusContainer, item.disruptions)
        changeBannerPresenter(statusContainer, item.changes)
        // Shown only if a presenter added something; no active disruptions and no changes leave it
        // hidden.
        statusContainer.isVisible = statusContainer.childCount != 0

        // Without a timetable link, or with no TimetablesUiModule registered, the tap does
        // nothing.
        itemView.setOnClickListener { view ->
            item.links?.get("timetable")?.uri()?.let { href ->
                frameworkComponent().uiModules()
                    .filterIsInstance<TimetablesUiModule>()
                    .firstOrNull()
                    ?.createTimetableIntent(view.context, href, item.id)
                    ?.launch(view.context)
            }
        }
    }
}
