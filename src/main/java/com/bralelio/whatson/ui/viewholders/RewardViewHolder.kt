/*
 * Fills one list row with a reward: the title, the business name, a Picasso image with a
 * placeholder fallback, accessibility text, an optional summary and a distance from the reward's
 * point. Unlike the event and attraction rows, it sets no fonts, highlights no filter text and
 * logs no analytics. Tapping the row simply opens the details screen with the reward and, if
 * known, the user's location.
 */
package com.bralelio.whatson.ui.viewholders

import android.content.Intent
import android.location.Location
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.squareup.picasso.Picasso
import com.bralelio.android.baseapi.helpers.distanceFrom
import com.bralelio.util.DisplayUtils
import com.bralelio.whatson.R
import com.bralelio.whatson.api.models.Reward
import com.bralelio.whatson.ui.WhatsOnDetailsActivity

class RewardViewHolder(itemView: View) : ItemViewHolder(itemView) {
    private val image = itemView.findViewById<ImageView>(R.id.reward_image)
    private val title = itemView.findViewById<TextView>(R.id.reward_title)
    private val business = itemView.findViewById<TextView>(R.id.reward_business)
    private val summary = itemView.findViewById<TextView>(R.id.reward_summary)
    private val distance = itemView.findViewById<TextView>(R.id.reward_distance)

    fun bind(reward: Reward, location: Location?) {
        title.text = reward.title
        // A null businessValue is shown as empty text, so a recycled row drops the previous
        // business name.
        business.text = reward.businessValue ?: ""

        with(Picasso.get()) {
            (if (reward.imageUrl.isNotEmpty()) load(reward.imageUrl) else load(R.drawable.placeholder_rewards))
                .fit()
                .centerCrop()
                .placeholder(R.drawable.placeholder_rewards)
                .into(image)
        }
        // A non-empty caption wins. Otherwise an empty image URL selects the "unavailable"
        // description, and a present URL selects the normal one.
        image.contentDescription = reward.imageCaption.takeIf { it.isNotEmpty() } ?: itemView.resources.getString(if (reward.imageUrl.isEmpty()) R.string.content_description_reward_image_unavailable else R.string.content_description_reward_image)

        val point = reward.location

        // An empty summary hides its view instead of leaving a blank gap or an earlier row's text.
        if (reward.bodySummary.isNotEmpty()) {
            summary.text = reward.bodySummary
            summary.visibility = View.VISIBLE
        } else {
            summary.visibility = View.GONE
        }
        // The distance is shown only when the user's location is known. It is measured from the
        // reward's point.
        if (null != location) {
            distance.text = DisplayUtils.formatDistance(point.distanceFrom(location))
            distance.visibility = View.VISIBLE
        } else distance.visibility = View.GONE



        itemView.setOnClickListener { view ->
            view.context.startActivity(Intent(view.context, WhatsOnDetailsActivity::class.java).apply {
                // The cast makes putExtra pick its Parcelable overload for the reward.
                putExtra("content", reward as Parcelable)
                if (location != null) putExtra("user_location", location)
            })
        }
    }
}
