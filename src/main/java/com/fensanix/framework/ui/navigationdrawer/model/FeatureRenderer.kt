/*
 * Fills one navigation row from a FeatureMenuItem and wires its tap. The row is marked selected
 * when the hosting activity's class equals the item's target activity. Rows are recycled, so the
 * icon and extra icon are hidden first and shown again only when their resource is not -1. A tap
 * runs the item's callback and closes the drawer. Only when the target is a different activity
 * does the tap also get tracked and that activity started.
 */
package com.fensanix.framework.ui.navigationdrawer.model

import android.content.Intent
import android.view.View
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.databinding.ListNavigationItemBinding
import com.fensanix.framework.ui.navigationdrawer.adapter.MenuAdapter
import com.fensanix.framework.util.getDrawable
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.tracking.Tracker
import com.fensanix.locales.str

/**
 * The cast throws ClassCastException if the item is not a FeatureMenuItem.
 */
val featureRenderer: (MenuItem, MenuAdapter, View) -> Unit = { menuItem, adapter, view ->
    val item = menuItem as FeatureMenuItem
    val binding = ListNavigationItemBinding.bind(view)

    view.isSelected = adapter.activity.javaClass == item.activity

    if (item.background != -1) {
        // -1 means no background resource. A row without one keeps whatever background it already
        // has.
        view.setBackgroundResource(item.background)
    }

    view.id = item.itemId

    binding.name.text = BaseFrameworkApplication.FEATURE_TITLE_PROCESSOR(item.title.str())

    // If the text color is stateful, use its default color instead
    if (binding.name.textColors.isStateful) {
        binding.name.setTextColor(binding.name.textColors.defaultColor)
    }

    // Ensure we always start with the default view state
    binding.icon.visibility = View.GONE

    // Feature Item Icon for navigation
    if (item.iconRes != -1) {
        binding.icon.visibility = View.VISIBLE
        binding.icon.setImageDrawable(
            view.context.getDrawable(
                item.iconRes,
                tint = item.getIconTintColor(view.context)
            )
        )
    }

    // Feature Item Highlight View
    binding.highlight.visibility =
        if (item.highlight()) View.VISIBLE else View.GONE

    // Ensure we always start with the default view state
    binding.extraIcon.visibility = View.GONE

    // Feature Item Extra Icon
    if (item.extraIconRes != -1) {
        binding.extraIcon.visibility = View.VISIBLE
        binding.extraIcon.setImageDrawable(
            view.context.getDrawable(
                item.extraIconRes,
                tint = item.extraIconTint.resolveColor(view.context)
            )
        )
        // The description is set only when an extra icon is shown.
        binding.extraIcon.contentDescription = item.extraIconDescription.str()
    }

    view.setOnClickListener {
        // The callback runs on every tap, even when the item points at the current screen.
        item.onClick(it)

        adapter.activity.closeDrawer()

        // Tapping the current screen's own item only closes the drawer.
        if (adapter.activity.javaClass != item.activity) {
            Tracker.tappedNavigationItem(binding.root.context, item.title.str())

            val intent = Intent(binding.root.context, item.activity)

            // When defaultArgs is null, the intent carries no extras.
            item.defaultArgs?.let { defaultArgs ->
                intent.putExtras(defaultArgs)
            }

            // CLEAR_TOP finishes any activities above an existing instance of the target in the
            // task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)

            binding.root.context.startActivity(intent)
        }
    }
}
