/*
 * Adds one banner per network change to a container. The change's effective date, compared with
 * today, picks a label, an icon and a date format. A tap asks the first ServicesUiModule for an
 * intent that opens the change.
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.ViewGroup
import com.fensanix.api.features.network.lines.JNetworkChange
import com.fensanix.features.services.di.ServicesUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asApproxDate
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.asDateRange
import com.fensanix.framework.util.asLocalDate
import com.fensanix.framework.util.getVectorDrawable
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.layoutInflater
import com.fensanix.framework.util.resolveColor
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.StubNetworkChangeBannerBinding
import org.joda.time.LocalDate

/**
 * Adds a banner for each network change of a service: starting or suspending from a date, or
 * already in force; a tap opens the change.
 */
class ServiceChangeBannerPresenter : (ViewGroup, List<JNetworkChange>) -> Unit {

    /**
     * Only adds views; clearing the container is left to the caller, and an empty list adds
     * nothing.
     */
    override fun invoke(container: ViewGroup, changes: List<JNetworkChange>) {
        changes.forEach { change ->
            val banner = StubNetworkChangeBannerBinding.inflate(container.layoutInflater, container, false)
            val effectiveDate = change.effectiveDate.asLocalDate()
            // Today counts as upcoming, since a change effective today is not before today.
            val upcoming = !effectiveDate.isBefore(LocalDate.now())
            // A discontinued change effective next week reads as suspending, with a range open at
            // the end; one effective last week reads as suspended, with a single date.
            val (label, icon, date) = when {
                upcoming && change.discontinued -> Triple(R.string.line_networkchange_suspending, R.drawable.ic_suspended_service, (effectiveDate to null).asDateRange())
                upcoming -> Triple(R.string.line_networkchange_starts, R.drawable.ic_revised_service, (effectiveDate to null).asDateRange())
                change.discontinued -> Triple(R.string.line_networkchange_suspended, R.drawable.ic_suspended_service, effectiveDate.asDateDisplay())
                else -> Triple(R.string.line_networkchange_started, R.drawable.ic_revised_service, effectiveDate.asDateDisplay())
            }
            // The label is formatted with the approximate date and the chosen date text, in that
            // order.
            banner.detailsText.text = str(label, effectiveDate.asApproxDate(), date)
            // The icon is tinted with the text_base1_primary attribute, resolved in the icon's own
            // context.
            banner.alertIcon.setImageDrawable(
                banner.alertIcon.context.getVectorDrawable(icon, R.attr.text_base1_primary.resolveColor(banner.alertIcon.context))
            )
            // A change without a self link gets no click listener, so tapping its banner does
            // nothing.
            change.links?.self()?.uri()?.let { href ->
                banner.root.setOnClickListener { view ->
                    frameworkComponent().uiModules()
                        .filterIsInstance<ServicesUiModule>()
                        .firstOrNull()
                        ?.createNetworkChangeIntent(view.context, href)
                        ?.launch(view.context)
                }
            }
            container.addView(banner.root)
        }
    }
}
