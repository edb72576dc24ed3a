/*
 * Plugs the rewards feature into the app shell. It names RewardsActivity as the entry screen and
 * adds a navigation drawer entry at order 70 that opens it. Deep links whose path starts with
 * "/rewards" go to the root intent, and all other links go to the base UiModule. It also builds
 * intents that open a single reward on the shared details screen.
 */
package com.fensanix.features.rewards.di

import android.content.Context
import android.content.Intent
import android.location.Location
import android.net.Uri

import androidx.appcompat.app.AppCompatActivity

import com.fensanix.api.features.content.Reward
import com.fensanix.events.R
import com.fensanix.features.attractions.ui.activity.WhatsOnDetailsActivity
import com.fensanix.features.rewards.ui.activity.RewardsActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.navigationdrawer.model.FeatureMenuItem
import com.fensanix.framework.ui.navigationdrawer.model.MenuItem

open class RewardsUiModule(context: Context) : UiModule(context) {
    override val entryClass: Class<out AppCompatActivity> = RewardsActivity::class.java

    override fun navigationItem(): MenuItem =
        FeatureMenuItem(
            order = 70,
            id = R.id.menu_rewards,
            title = R.string.rewards_title,
            icon = R.drawable.ic_nav_rewards,
            entryIntent = entryClass
        )

    override fun handleDeepLink(context: Context, uri: Uri) =
        when {
            // A null path becomes empty through orEmpty, so it falls to super. The prefix test
            // also catches "/rewards/123", which opens the list rather than a detail.
            uri.path.orEmpty().startsWith("/rewards") -> createRootIntent(context)
            else -> super.handleDeepLink(context, uri)
        }

    /**
     * Rewards reuse WhatsOnDetailsActivity. The location extra is added only when it is non-null,
     * so the receiver must treat EXTRA_USER_LOCATION as optional.
     */
    fun createRewardDetailsIntent(
        context: Context, reward: Reward, location: Location? = null
    ) = Intent(context, WhatsOnDetailsActivity::class.java).apply {
        putExtra(EXTRA_CONTENT, reward)
        location?.let {
            putExtra(EXTRA_USER_LOCATION, it)
        }
    }

    /**
     * Extra keys written by createRewardDetailsIntent; a reader must use these exact strings.
     */
    companion object {
        const val EXTRA_CONTENT = "content"
        const val EXTRA_USER_LOCATION = "user_location"
    }
}
