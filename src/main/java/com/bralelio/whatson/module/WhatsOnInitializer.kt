/*
 * Both factory functions fill a new NavigationDrawerItem with order, icon, title, target screen
 * and launch action, and they differ only in those values.
 */
package com.bralelio.whatson.module

import android.content.Context
import android.content.Intent
import com.bralelio.navigationdrawer.drawer.NavigationDrawerItem
import com.bralelio.ui.Module
import com.bralelio.whatson.R
import com.bralelio.whatson.ui.RewardsActivity
import com.bralelio.whatson.ui.WhatsOnActivity

/**
 * Registered as a module but does no work of its own; its value is the companion factory that
 * builds drawer entries for this feature's two screens.
 */
class WhatsOnInitializer(priority: Int, context: Context) : Module(priority, context) {
    override fun start() {
        // Nothing needed on Start
    }

    override fun stop() {
        // Nothing needed on Stop
    }

    companion object NavItemFactory {
        // Creates a NavigationDrawerItem for the "Whats On" page
        fun createWhatsOnItem(context: Context): NavigationDrawerItem {
            // A fresh item is made on every call, so each drawer build gets its own independent
            // objects.
            val item = NavigationDrawerItem()
            // Priority 60 places this entry relative to other drawer items; the Rewards entry uses
            // 70, so the two keep a fixed order between them.
            item.priority = 60
            item.iconRes = R.drawable.ic_nav_whatson
            // The title is resolved now in the given context's locale, so a language change shows
            // only once the item is built again.
            item.title = context.getString(R.string.activity_whats_on_title)
            // activity names the screen the item belongs to, while action is what actually starts
            // it; both point at the same class.
            item.activity = WhatsOnActivity::class.java
            // NEW_TASK lets the start work from a non-Activity context; CLEAR_TOP reuses an
            // existing instance on the back stack instead of stacking duplicates.
            item.action = {
                val intent = Intent(context, WhatsOnActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }

            // The action lambda keeps the context passed in, so the item holds that context for as
            // long as the item itself is kept.
            return item
        }

        // Creates a NavigationDrawerItem for the "Rewards" page
        fun createRewardsItem(context: Context): NavigationDrawerItem {
            val item = NavigationDrawerItem()
            item.priority = 70
            item.iconRes = R.drawable.ic_nav_rewards
            // Resolved from the context at build time, like the What's On title.
            item.title = context.getString(R.string.activity_rewards_title)
            item.activity = RewardsActivity::class.java
            // Same flags as the What's On entry, so opening Rewards from the drawer never piles up
            // repeated copies of the screen.
            item.action = {
                val intent = Intent(context, RewardsActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
            }

            return item
        }
    }
}
