/*
 * Sets up the disruptions screen's list from a binding, a snackbar anchor view, an adapter and a
 * view model. The single invoke call assigns the adapter's prompt-dismiss callback, then attaches
 * the adapter and a vertical linear layout to the recycler. It then replaces any existing item
 * decorations with two: a divider and a bottom shadow. Both decorations pick rows by checking the
 * view type of the next adapter position against the heading item's class hash code, so they rely
 * on the adapter reporting view types that way.
 */
package com.fensanix.features.disruptions.ui.view.presenter

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter
import com.fensanix.features.disruptions.ui.adapter.DisruptionsAdapter.ItemWrapper
import com.fensanix.features.disruptions.ui.adapter.viewholder.DisruptionAlertViewHolder
import com.fensanix.features.disruptions.ui.adapter.viewholder.EmptyViewHolder
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionsListViewModel
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.ActivityDisruptionsBinding
import com.google.android.material.snackbar.Snackbar

class DisruptionsListUiPresenter : Function4<ActivityDisruptionsBinding, View, DisruptionsAdapter, DisruptionsListViewModel, Unit> {

    override fun invoke(binding: ActivityDisruptionsBinding, snackbar: View, adapter: DisruptionsAdapter, viewModel: DisruptionsListViewModel) {
        val context = binding.root.context
        // Each dismissal queues a neutral snackbar with an OK action that stays until acted on,
        // because its length is indefinite.
        adapter.dismissNotificationPrompt = {
            SnackbarUtils.queueSnackbar(
                snackbar,
                str(R.string.notification_prompt_dismissed_toast),
                str(R.string.ok),
                style = SnackbarUtils.Style.Neutral,
                length = Snackbar.LENGTH_INDEFINITE
            )
        }
        binding.recycler.apply {
            this.adapter = adapter
            layoutManager = LinearLayoutManager(context)
            // Clearing first means a repeated invoke on the same recycler replaces the divider and
            // shadow instead of adding a second copy of each.
            removeAllItemDecorations()
            addItemDecoration(
                SomeDividerItemDecoration(
                    context = context,
                    orientation = DividerItemDecoration.VERTICAL,
                    // Divider only between alerts that are not followed by a heading
                    isApt = { position, viewHolder, adapter ->
                        val nextPosition = if (position < adapter.itemCount - 1) {
                            position + 1
                        } else {
                            null
                        }
                        val nextItemViewType = nextPosition?.let { adapter.getItemViewType(it) }
                        return@SomeDividerItemDecoration when (viewHolder) {
                            is DisruptionAlertViewHolder -> {
                                // For rows Heading, Alert, Alert, Heading, Alert (itemCount 5),
                                // only position 1 gets a divider: position 2 is followed by a
                                // heading and position 4 has no next row.
                                nextItemViewType != ItemWrapper.HeadingItem::class.java.hashCode() && nextPosition != null
                            }
                            else -> false
                        }
                    }
                )
            )
            // Shadow at the end of the list and below an alert that precedes a heading
            addItemDecoration(
                BottomShadowDivider(context = context) { position, viewHolder, adapter ->
                    val nextPosition = if (position < adapter.itemCount - 1 && position >= 0) {
                        position + 1
                    } else {
                        null
                    }
                    val nextItemViewType = nextPosition?.let { adapter.getItemViewType(it) }
                    // Branches are tested in order, so an empty-state holder gets no shadow even
                    // when it is the last row.
                    return@BottomShadowDivider when {
                        viewHolder is EmptyViewHolder -> false
                        viewHolder is DisruptionAlertViewHolder && nextItemViewType == ItemWrapper.HeadingItem::class.java.hashCode() -> true
                        // This also covers a negative position. Using the example rows above,
                        // positions 2 and 4 get a shadow while the headings at 0 and 3 do not.
                        nextPosition == null -> true
                        else -> false
                    }
                }
            )
        }
    }
}
