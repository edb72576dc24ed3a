/*
 * Binds one Reward into a list row, filling in the title with the filter text highlighted, the
 * optional business name, the image or a placeholder, the summary and the distance from the user.
 * It also sets a click action that opens the reward's details. The business container's visibility
 * is worked out from the business and distance views, so those must be set before it. The click
 * handler looks up a RewardsUiModule from the framework component at click time, not at bind time.
 */
package com.fensanix.features.rewards.ui.adapter.viewholder

import android.location.Location
import android.view.View
import com.fensanix.api.features.content.Reward
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.events.R
import com.fensanix.events.databinding.ListRewardBinding
import com.fensanix.features.common.adapter.viewholder.WhatsOnViewHolder
import com.fensanix.features.rewards.di.RewardsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.asDistanceString
import com.fensanix.framework.util.highlight
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.locales.str
import com.fensanix.mapping.ui.util.distanceTo

class RewardViewHolder(
    val picassoDelegate: PicassoDelegate,
    itemView: View
) : WhatsOnViewHolder(itemView) {

    private val binding = ListRewardBinding.bind(itemView)

    private val image get() = binding.rewardImage
    private val title get() = binding.rewardTitle
    private val business get() = binding.rewardBusiness
    private val summary get() = binding.rewardSummary
    private val distance get() = binding.rewardDistance

    fun bind(reward: Reward, filter: String, userLocation: Location?) {
        title.text = reward.title
        business.text = reward.businessValue ?: ""
        // Null and empty values both hide the view. The text is still set to empty, so a recycled
        // row keeps no stale name.
        business.visibility = if (reward.businessValue.isNullOrEmpty()) View.GONE else View.VISIBLE

        title.highlight(filter)

        // With an empty URL no load is started, so the view shows the placeholder instead.
        if (reward.imageUrl.isNotEmpty()) {
            picassoDelegate.loadImage(
                reward.imageUrl,
                image,
                R.drawable.placeholder_reward,
                R.drawable.placeholder_reward,
                true,
                true,
            )
        } else {
            // Cancelling stops a slow load for the previous reward from landing in this view.
            picassoDelegate.cancel(image)
            image.setImageResource(R.drawable.placeholder_reward)
        }

        // A description supplied by the reward wins. Otherwise the fallback text depends on
        // whether an image URL exists, matching whether the placeholder is shown.
        image.contentDescription = reward.imageContentDescription.ifEmpty {
            str(
                if (reward.imageUrl.isEmpty()) {
                    R.string.content_description_reward_image_unavailable
                } else {
                    R.string.content_description_reward_image
                }
            )
        }

        val location = reward.location
        summary.setTextWithVisibility(reward.summary)
        // Without a user location the lambda yields null, and setTextWithVisibility gets that
        // instead of a distance string.
        distance.setTextWithVisibility(userLocation?.let {
            location.distanceTo(userLocation).asDistanceString()
        })

        // Hide the container when neither the distance nor the business name is shown
        binding.businessContainer.visibility = if (
            distance.visibility == View.VISIBLE || business.visibility == View.VISIBLE
        ) View.VISIBLE else View.GONE

        itemView.setOnClickListener {
            // If no RewardsUiModule is registered, the click does nothing.
            val uiModule = frameworkComponent().uiModules().filterIsInstance<RewardsUiModule>().firstOrNull()
                ?: return@setOnClickListener
            // The details intent may be null, in which case nothing is launched.
            uiModule.createRewardDetailsIntent(it.context, reward, userLocation)?.launch(it.context)
        }
    }
}
