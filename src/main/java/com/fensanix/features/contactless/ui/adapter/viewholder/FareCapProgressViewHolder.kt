/*
 * Binds a fare cap progress card. Its text, background and complete icon switch on whether percent
 * equals 100, and the amounts and expiry come straight from the FareCap. A bar's width is set as a
 * fraction of its constraint width. The bar animates from zero once per view; after that, the tag
 * stored on capProgress makes later binds set the width directly.
 */
package com.fensanix.features.contactless.ui.adapter.viewholder

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.AnticipateOvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.contactless.FareCap
import com.fensanix.framework.util.asAbsoluteDisplay
import com.fensanix.framework.util.asCountdown
import com.fensanix.framework.util.asCurrencyUnit
import com.fensanix.framework.util.bolden
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListJourneyCapProgressBinding

class FareCapProgressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val binding = ListJourneyCapProgressBinding.bind(itemView)

    fun bind(fareCap: FareCap) {
        // Only a percent of exactly 100 picks the complete background, the reached copy and the
        // visible complete icon.
        binding.root.setBackgroundResource(
            if (fareCap.percent == 100)
                R.drawable.cap_complete_background_drawable
            else
                R.drawable.bordered_bubble_base1
        )

        binding.progressDescription.text =
            if (fareCap.percent == 100)
                // The end date is formatted once to fill the copy and again to find the same text
                // to bolden, together with the cap reached phrase.
                str(
                    R.string.contactless_cap_reached_copy,
                    fareCap.endDate.asAbsoluteDisplay()
                )
                    .bolden(fareCap.endDate.asAbsoluteDisplay())
                    .bolden(str(R.string.contactless_cap_reached))
            else
                str(R.string.contactless_cap_once_you_reach)

        // Both labels get an empty argument; the amounts themselves go into limitAmount and
        // currentAmount further down.
        binding.currentLabel.text = str(R.string.contactless_cap_spent, "")
        binding.limitLabel.text = str(R.string.contactless_cap_limit, "")
        binding.productName.text = fareCap.productName

        binding.completeIcon.visibility = if (fareCap.percent == 100) View.VISIBLE else View.GONE

        // The progress bar animates only until the tag marks it as done
        if (binding.capProgress.tag != true) {
            // Animates the fraction from 0 to percent / 100, so a percent of 40 ends at 0.4 after
            // 500 ms. The anticipate-overshoot interpolator briefly moves past both ends of that
            // range.
            val valueAnimator = ValueAnimator.ofFloat(
                0f,
                fareCap.percent.toFloat() / 100f
            ).setDuration(500)

            valueAnimator.interpolator = AnticipateOvershootInterpolator()
            valueAnimator.removeAllUpdateListeners()
            valueAnimator.addUpdateListener { animation ->
                with(binding.progressProgress) {
                    // Each frame reassigns layoutParams with the new matchConstraintPercentWidth,
                    // so the bar lays out again at that share of its constrained width.
                    layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                        matchConstraintPercentWidth = animation.animatedValue as Float
                    }
                }
            }
            valueAnimator.addListener(object: Animator.AnimatorListener {
                override fun onAnimationStart(p0: Animator) = Unit

                override fun onAnimationRepeat(p0: Animator) = Unit

                override fun onAnimationEnd(p0: Animator) {
                    // Setting the tag here sends every later bind of this view to the else branch.
                    // The update listener is dropped because the run is over.
                    binding.capProgress.tag = true
                    valueAnimator.removeAllUpdateListeners()
                }

                override fun onAnimationCancel(p0: Animator) = Unit
            })

            valueAnimator.start()
        } else {
            // This is the same width rule without animation: a percent of 75 sets 0.75 at once.
            with (binding.progressProgress) {
                layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                    matchConstraintPercentWidth = fareCap.percent.toFloat() / 100f
                }
            }
        }

        binding.limitAmount.text = fareCap.limit.asCurrencyUnit()
        binding.currentAmount.text = fareCap.accumulated.asCurrencyUnit()
        binding.expiry.text = str(R.string.contactless_expires_in, fareCap.endDate.asCountdown())
        // The countdown text is always set, but it is only shown while endDate is still in the
        // future.
        binding.expiry.isVisible = fareCap.endDate.isAfterNow
    }
}
