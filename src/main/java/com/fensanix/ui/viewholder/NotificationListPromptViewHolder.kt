/*
 * Binds a notification prompt list row: it sets the row's outer margins, then wires the prompt's
 * primary action to open notification settings and its secondary action to the caller's dismiss
 * callback.
 */
package com.fensanix.ui.viewholder

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.updateMargin
import com.fensanix.notifications.databinding.ListNotificationListPromptBinding
import com.fensanix.notifications.di.NotificationUiModule

class NotificationListPromptViewHolder(view: ListNotificationListPromptBinding) : RecyclerView.ViewHolder(view.root) {
  private val sixteenDp = 16.dip(itemView.context)

  val binding = ListNotificationListPromptBinding.bind(itemView)

  /**
   * With no margin argument, the row gets 16dp on every side, converted once per holder into
   * sixteenDp.
   */
  fun bind(dismiss: (View) -> Unit = {}, margin: Rect = Rect(sixteenDp, sixteenDp, sixteenDp, sixteenDp)) {
    binding.root.updateMargin(margin.left, margin.top, margin.right, margin.bottom)

    binding.noticePrompt.actionClick = {
      frameworkComponent().uiModules().filterIsInstance<NotificationUiModule>().firstOrNull()?.run {
        createRootIntent(it.context, "travel_updates")?.launch(it.context)
      }
    }

    binding.noticePrompt.secondaryActionClick = dismiss
  }
}
