/*
 * Acts as a module with no start or stop work and builds the about-list entry that opens the
 * releases screen.
 */
package com.bralelio.whatsnew.item

import android.content.Context
import com.bralelio.R
import com.bralelio.navigationdrawer.about.AboutItem
import com.bralelio.ui.Module

class WhatsNewItem(priority: Int, context: Context) : Module(priority, context) {

    override fun start() {

    }

    override fun stop() {

    }

    companion object {

        @JvmStatic
        fun createItem(context: Context, showIcon: Boolean): AboutItem {
            // showIcon becomes isHighlighted, and the shared OpenReleasesListener handles the
            // click.
            return AboutItem(type = AboutItem.ItemType.Item, title = context.getString(R.string.activity_whats_new_title), clickListener = OpenReleasesListener, isHighlighted = showIcon)
        }
    }
}
