/*
 * Renders one row of the deprecated lines list: a Line together with its linked lines, filtered by
 * search text, with status banners stacked underneath. bind fills the detail and description and,
 * when the operatorNames feature flag is on, the operator names, highlighting the filter text in
 * each. It then rebuilds the status container from scratch: one disruption banner for the alerts
 * matched to this line, plus one banner per network change. Row taps and banner taps look up a UI
 * module from the framework component at click time and launch a timetable or network-change
 * intent.
 */
package com.fensanix.features.lines.ui.adapter.viewholder

import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.network.disruptions.DisruptionAlert
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.api.features.network.lines.Line
import com.fensanix.api.features.network.lines.LineOperator
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionBannerPresenter
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.features.timetables.di.TimetablesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asApproxDate
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asLocalDate
import com.fensanix.framework.util.getVectorDrawable
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ListLineBinding
import com.fensanix.moose.databinding.StubDisruptionBannerBinding
import com.fensanix.moose.databinding.StubNetworkChangeBannerBinding
import com.fensanix.moose.di.mooseComponent
import com.fensanix.moose.util.filterHref
import org.joda.time.LocalDate

@Deprecated("replaced by Services")
class LineViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

    /**
     * Read once when the holder is created, so every bind of this holder uses the same value; a
     * null or non-true flag keeps operator names hidden.
     */
    private val showOperatorNames =
        mooseComponent(this).features().get(ConfigFeatureKey.operatorNames) == true

    private val binding = ListLineBinding.bind(itemView)
    private val title = binding.lineTitle
    private val description = binding.lineDescription
    private val detail = binding.lineDetail
    private val operator = binding.lineOperator
    private val statusContainer = binding.statusContainer

    private val disruptionBannerPresenter = DisruptionBannerPresenter()

    fun bind(line: Line, operators: Map<String, LineOperator>, disruptions: List<DisruptionAlert>, changes: List<JNetworkChange>, filterText: String) {
        // Label, icon and date text chosen for one network-change banner by the when below.
        data class RenderInfo(@StringRes val label:Int, @DrawableRes val icon: Int, val reviseDate: String)

        // The row covers the line itself followed by its linked lines. Operators that are not in
        // the map are dropped, and the rest are deduplicated and sorted, so operators B, A, B give
        // "A, B".
        val lines = listOf(line) + line.links.lines
        val operatorsOfLine = lines.mapNotNull { operators[it.operator]?.name }.distinct().sorted()

        title.lines = ArrayList(lines)
        detail.setTextWithVisibility(line.detail)
        detail.highlight(filterText)
        description.setTextWithVisibility(line.description)
        description.highlight(filterText)


        // Hidden before the flag check so the view stays hidden whenever operator names are turned
        // off.
        operator.isVisible = false
        if (showOperatorNames) {
            operator.setTextWithVisibility(operatorsOfLine.joinToString())
            operator.highlight(filterText)
        }

        // Holders are recycled, so banners from the previous bind must be removed before new ones
        // are added.
        statusContainer.removeAllViews()

        // Only alerts that filterHref matches against this line's href or its linked lines are
        // shown, all in a single banner.
        val filteredDisruptions: Collection<DisruptionAlert> = disruptions.filterHref(line.href, line.links.lines)
        if(filteredDisruptions.isNotEmpty()){
            val banner = StubDisruptionBannerBinding.inflate(itemView.layoutInflater, statusContainer, false)
            disruptionBannerPresenter.invoke(banner.root, filteredDisruptions.toList())
            statusContainer.addView(banner.root)
        }


        if(changes.isNotEmpty()){
            for (change in changes) {
                val banner = StubNetworkChangeBannerBinding.inflate(itemView.layoutInflater, statusContainer, false)
                val effectiveDate = change. effectiveDate.asLocalDate()

                // Today counts as upcoming. A change effective today gets the "starts" or
                // "suspending" label with an open-ended date range, while one effective yesterday
                // gets "started" or "suspended" with a single display date.
                val renderInfo = when {
                    effectiveDate.isAfter(LocalDate.now()) || effectiveDate.isEqual(LocalDate.now()) -> when {
                        change.discontinued -> RenderInfo(R.string.line_networkchange_suspending, R.drawable.ic_suspended_service, (effectiveDate to null).asDateRange() )
                        else -> RenderInfo(R.string.line_networkchange_starts, R.drawable.ic_revised_service, (effectiveDate to null).asDateRange() )
                    } // takes effect today or later

                    else -> when {
                        change.discontinued -> RenderInfo(R.string.line_networkchange_suspended, R.drawable.ic_suspended_service, effectiveDate.asDateDisplay() )
                        else -> RenderInfo(R.string.line_networkchange_started, R.drawable.ic_revised_service, effectiveDate.asDateDisplay() )
                    } // already in effect

                }

                // The approximate effective date fills the label's first argument, and the range
                // or display date from RenderInfo fills the second.
                banner.detailsText.text = str(renderInfo.label, effectiveDate.asApproxDate(), renderInfo.reviseDate)
                // The icon is tinted with the theme's primary text colour, resolved from the
                // banner's own context.
                banner.alertIcon.setImageDrawable(banner.alertIcon.context.getVectorDrawable(renderInfo.icon, R.attr.text_base1_primary.resolveColor(banner.alertIcon.context)))

                // A tap does nothing when the change has no self link or when no ServicesUiModule
                // is registered.
                banner.root.setOnClickListener { view ->
                    val href = change.links?.self()?.uri()
                    if(href != null){
                        frameworkComponent(this@LineViewHolder).uiModules()
                            .filterIsInstance<ServicesUiModule>()
                            .firstOrNull()
                            ?.createNetworkChangeIntent(view.context, href)
                            ?.launch(view.context)
                    }
                }

                statusContainer.addView(banner.root)
            }
        }

        // Shown only when at least one disruption or network-change banner was added.
        statusContainer.isVisible = statusContainer.childCount != 0

        // The listener is replaced on every bind, so it always captures the current line. A tap
        // opens the timetable only when the line links one and a TimetablesUiModule is present.
        itemView.setOnClickListener { view ->
            line.links.timetable?.let { timetable ->
                frameworkComponent(this@LineViewHolder).uiModules()
                    .filterIsInstance<TimetablesUiModule>()
                    .firstOrNull()
                    ?.createTimetableIntent(view.context, timetable.href, line.id)
                    ?.launch(view.context)
            }
        }

    }
}
