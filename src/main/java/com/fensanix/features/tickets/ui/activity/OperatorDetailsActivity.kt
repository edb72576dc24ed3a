/*
 * Shows one operator's details: a banner image, a description, and contact rows for phone, email,
 * address and opening times. bindArguments must run before bindUi, because it fills the lateinit
 * operator and may record a caller-supplied title. bindUi shows a progress indicator in place of
 * the banner until the image load reports success or failure. It shows the contact section only
 * when at least one contact field is non-empty, and the phone and email rows hand off to dialer
 * and mail apps.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import com.fensanix.api.features.common.Operator
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.puffin.databinding.ActivityOperatorDetailsBinding
import com.fensanix.puffin.di.puffinComponent
import com.squareup.picasso.Callback

class OperatorDetailsActivity : BaseActivity() {
  companion object {
    /**
     * Key for the parcelable Operator that the argument bundle must contain.
     */
    const val EXTRA_OPERATOR = "extra.operator"
  }

  override val binding by ViewBindingPropertyDelegate { ActivityOperatorDetailsBinding.inflate(it) }

  private lateinit var operator: Operator
  /**
   * True when an explicit "title" argument was given, so bindUi keeps that title instead of
   * replacing it with the operator name.
   */
  private var titleSet = false

  override fun bindArguments(args: Bundle?) {
    // Without the operator extra there is nothing to display, so the activity finishes.
    if (args == null || !args.containsKey(EXTRA_OPERATOR)) {
      finish()
      return
    }

    operator = args.getParcelable(EXTRA_OPERATOR)!!
    if (args.containsKey("title")) {
      title = args.getString("title")
      titleSet = true
    }
  }

  override fun bindUi() {
    displayUp = true

    binding.progress.visibility = View.VISIBLE
    // INVISIBLE rather than GONE keeps the banner's layout space while the image loads.
    binding.operatorBanner.visibility = View.INVISIBLE
    // Cancels any earlier image request for the banner view before a new load is started.
    puffinComponent().picassoDelegate().cancel(binding.operatorBanner)

    if (operator.logo.isNotEmpty()) {
      puffinComponent().picassoDelegate().loadImage(operator.logo, binding.operatorBanner,
        callback = object : Callback {
          override fun onSuccess() {
            binding.progress.visibility = View.GONE
            binding.operatorBanner.visibility = View.VISIBLE
          }

          override fun onError(e: Exception) {
            // On failure the banner is hidden the same way as when there is no logo.
            binding.progress.visibility = View.GONE
            binding.operatorBanner.visibility = View.GONE
          }
        })
    } else {
      binding.progress.visibility = View.GONE
      binding.operatorBanner.visibility = View.GONE
    }

    if (!titleSet) {
      title = operator.name
    }
    binding.operatorDescription.setTextWithVisibility(operator.blurb)

    // Set to true by any of the four non-empty fields below, so an operator with only an address
    // still shows the section.
    var isContactSectionVisible = false

    if (operator.phoneNumber.isNotEmpty()) {
      isContactSectionVisible = true
      binding.contactNumberContainer.visibility = View.VISIBLE
      binding.contactNumberTitle.text = operator.phoneNumber
      binding.contactNumberContainer.setOnClickListener {
        val intent = Intent(Intent.ACTION_DIAL)
        // Keeps digits and a leading plus, so "+44 (0)1234" dials "+4401234".
        intent.data = Uri.parse("tel:" + operator.phoneNumber.trim().replace(Regex("(?!^\\+)[^0-9]"), ""))
        startActivity(intent)
      }
    }
    if (operator.email.isNotEmpty()) {
      isContactSectionVisible = true
      binding.contactEmailContainer.visibility = View.VISIBLE
      binding.contactEmailTitle.text = operator.email
      binding.contactEmailContainer.setOnClickListener {
        val intent = Intent(Intent.ACTION_SENDTO);
        intent.data = Uri.parse("mailto:") // only email apps should handle this
        // The recipient is passed as an EXTRA_EMAIL array rather than in the mailto URI.
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(operator.email))
        startActivity(intent)
      }
    }
    if (operator.address.isNotEmpty()) {
      isContactSectionVisible = true
      binding.contactAddressContainer.visibility = View.VISIBLE
      binding.contactAddressTitle.text = operator.address
    }

    if (operator.openTimes.isNotEmpty()) {
      isContactSectionVisible = true
      binding.openhoursContainer.visibility = View.VISIBLE
      binding.openhoursTitle.text = operator.openTimes
    }

    // The header and the container share one flag, so neither shows without the other.
    binding.sectionTitle.visibility = if (isContactSectionVisible) View.VISIBLE else View.GONE
    binding.contactContainer.visibility = if (isContactSectionVisible) View.VISIBLE else View.GONE
  }
}
