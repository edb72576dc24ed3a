/*
 * Wires the table and notification prompt of a timetable screen in one call. The marked cell and
 * the widened flag live on the adapter, and every tap changes one of them and then redraws the
 * whole table. The prompt's main button opens the notification module's screen. Its second button
 * dismisses the prompt and confirms with a snackbar anchored on the given view.
 */
package com.fensanix.features.timetables.ui.view.presenter

import android.view.View
import com.cleveroad.adaptivetablelayout.LinkedAdaptiveTableAdapter
import com.fensanix.features.timetables.ui.adapter.TableAdapter
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.setVisible
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentTimetableBinding
import com.fensanix.notifications.api.provider.NotificationListPromptProvider
import com.fensanix.notifications.di.NotificationUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.util.launch
import com.google.android.material.snackbar.Snackbar

/**
 * Sets up the timetable table once: tapping a time marks its row and column, tapping a stop marks
 * its row, and the corner widens or narrows the stop column.
 */
class TimetableTableUiPresenter : (FragmentTimetableBinding, TableAdapter, View, NotificationListPromptProvider) -> Unit {

    override fun invoke(binding: FragmentTimetableBinding, adapter: TableAdapter, snackbar: View, promptProvider: NotificationListPromptProvider) {
        binding.timetable.adapter = adapter
        adapter.onItemClickListener = object : LinkedAdaptiveTableAdapter.OnItemClickListener {
            // A selection is a row to column pair in which -1 stands for none: cell (3, 2) marks
            // row 3 and column 2, row header 3 gives (3, -1), and column header 2 gives (-1, 2).
            override fun onItemClick(row: Int, column: Int) = select(row to column)
            override fun onRowHeaderClick(row: Int) = select(row to -1)
            override fun onColumnHeaderClick(column: Int) = select(-1 to column)
            override fun onLeftTopHeaderClick() {
                adapter.expanded = !adapter.expanded
                adapter.notifyDataSetChanged()
            }

            /** Tapping the marked cell again clears the marks. */
            private fun select(selection: Pair<Int, Int>) {
                // Tapping (3, 2) twice goes to (3, 2) and then (-1, -1); any other tap replaces
                // the mark.
                adapter.selection = if (adapter.selection == selection) -1 to -1 else selection
                adapter.notifyDataSetChanged()
            }
        }

        // The module is looked up at tap time; if none is registered, the call chain stops and the
        // tap does nothing.
        binding.notificationPrompt.noticePrompt.actionClick = { view ->
            frameworkComponent().uiModules()
                .filterIsInstance<NotificationUiModule>()
                .firstOrNull()
                ?.createRootIntent(view.context, "travel_updates")
                ?.launch(view.context)
        }
        // LENGTH_INDEFINITE keeps the confirmation up until the user acts on it.
        binding.notificationPrompt.noticePrompt.secondaryActionClick = {
            promptProvider.dismiss()
            binding.notificationPrompt.root.setVisible(false)
            SnackbarUtils.queueSnackbar(
                snackbar,
                str(R.string.notification_prompt_dismissed_toast),
                str(R.string.ok),
                style = SnackbarUtils.Style.Neutral,
                length = Snackbar.LENGTH_INDEFINITE
            )
        }
    }
}
