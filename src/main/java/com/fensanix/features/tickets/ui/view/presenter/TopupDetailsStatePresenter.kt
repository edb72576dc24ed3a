/*
 * Fills the topup details screen from a Topup. It hides the progress bar and shows the content. It
 * then sets the coverage, title, price and description rows, plus optional pricing, verification,
 * quantity, schedule, entitlement, expiry and class rows, each shown only when the topup has data
 * for it. A verification tap opens an intent from the first registered VerificationUiModule.
 */
package com.fensanix.features.tickets.ui.view.presenter

import android.app.Activity
import com.fensanix.api.features.ticketing.tickets.Topup
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.activityOwner
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.launchWithResult
import com.fensanix.framework.util.visible
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentTopupDetailsBinding

class TopupDetailsStatePresenter :
    (Activity, FragmentTopupDetailsBinding, Topup, Boolean, Map<ConfigFeatureKey, Boolean>) -> Unit {

  override fun invoke(
      host: Activity,
      binding: FragmentTopupDetailsBinding,
      topup: Topup,
      isFavourite: Boolean,
      features: Map<ConfigFeatureKey, Boolean>
  ): Unit = with(binding) {
    progressBar.visible = false
    topupContainer.visible = true

    val coverage = topup.embeds.coverage
    coverageName.text = coverage.name

    // The coverage row becomes tappable with a chevron only when there is an area link or a
    // non-blank description; otherwise the layout's defaults stay.
    if (coverage.links.area != null || coverage.description?.isNotBlank() == true) {
      coverageChevron.visible = true
      coverageLink.isClickable = true
      coverageLink.isFocusable = true
    }

    topupTitle.text = topup.title
    topupPrice.text = topup.price.asCurrencyUnit()
    descriptionGroup.visible = topup.description?.isNotBlank() ?: false
    description.text = topup.description

    // A feature missing from the map counts as off; when on, the price text is replaced by a
    // prompt to choose a plan.
    if (topup.links.subscriptionPlans.isNotEmpty() &&
        features[ConfigFeatureKey.subscriptions] == true) {
      topupPrice.text = str(R.string.select_an_option)
      pricingOptions.topup = topup
      pricingOptions.visible = true
    }

    verificationGroup.root.visible = topup.verificationRequirements.isNotEmpty()
    verificationGroup.verificationButtonGroup.visible = false

    // Only the first requirement is shown, and its buttons only when pre-purchase verification is
    // enabled.
    topup.verificationRequirements.getOrNull(0)?.let {
      verificationGroup.verificationRequirementText.text = it.summaryStr
      verificationGroup.verificationButtonGroup.visible = it.prePurchaseEnabled

      if (it.prePurchaseEnabled) {
        verificationGroup.root.setOnClickListener { constraintLayout ->
          val activity = constraintLayout.context.activityOwner() ?: host

          // With no VerificationUiModule registered, the safe calls end the chain and nothing
          // launches; the result uses request code 1.
          frameworkComponent(this@TopupDetailsStatePresenter)
              .uiModules()
              .filterIsInstance<VerificationUiModule>()
              .firstOrNull()
              ?.createVerificationIntent(constraintLayout.context, it)
              ?.launchWithResult(activity, 1)
        }
      }
    }

    quantityGroup.visible = false
    if (topup.quantity > 1) {
      quantityGroup.visible = true
      quantityName.text = str(R.string.topup_x_quantitiy, topup.quantity)
    }

    // This row is only ever shown here, never hidden.
    if (topup.embeds.schedule != null) {
      scheduleGroup.visible = true
      scheduleName.text = topup.embeds.schedule!!.description
    }

    entitlementGroup.visible = topup.entitlement?.isNotBlank() ?: false
    entitlement.text = topup.entitlement

    expiryGroup.visible = topup.activationExpiry?.isNotBlank() ?: false
    expiryName.text = topup.activationExpiry

    classGroup.visible = false

    // Quantities are summed across classes, e.g. Adult x2 and Child x1 gives 3, which picks the
    // group indicator and the text "2 x Adult, 1 x Child".
    val numClasses = topup.embeds.classes.sumOf { it.quantity }
    classIndicator.setImageResource(
        if (numClasses > 1) R.drawable.indicator_ticket_group else R.drawable.indicator_ticket_single)
    className.text =
        topup.embeds.classes.joinToString(transform = { "${it.quantity} x ${it.name}" })
    // The class row ends up visible even when the class list is empty.
    classGroup.visible = true
  }
}
