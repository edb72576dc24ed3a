/*
 * Registers the releases screen as a UI module. It supplies an ordering value, the activity class
 * to launch, and one about-list entry whose click starts that activity.
 */
package com.fensanix.features.whatsnew.di

import android.content.Context
import android.content.Intent
import com.fensanix.R
import com.fensanix.features.whatsnew.ui.activity.ReleasesActivity
import com.fensanix.framework.di.UiModule
import com.fensanix.framework.ui.AboutItem
import com.fensanix.locales.str

class WhatsNewUiModule(context: Context) : UiModule(context) {
    override var order = 80
    override val entryClass = ReleasesActivity::class.java
    override fun aboutItem(): MutableList<AboutItem> {
        val items = arrayListOf<AboutItem>()

        items.add(AboutItem(
                type = AboutItem.AboutItemType.Item,
                title = str(R.string.whats_new_title),
                onClick = { itemView -> itemView.context.startActivity(Intent(itemView.context, entryClass).apply {
                    // NEW_TASK lets the item view's context start the activity even when that
                    // context is not an Activity.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }) }
        ))

        return items
    }
}
