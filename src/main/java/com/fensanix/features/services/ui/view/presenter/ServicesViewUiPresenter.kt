/*
 * Sets up the services list. The adapter's notification-prompt dismissal is hooked to a snackbar
 * in the given container. The fragment's RecyclerView gets a linear layout, the adapter and one
 * divider decoration.
 */
package com.fensanix.features.services.ui.view.presenter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.framework.util.context
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentServicesBinding
import com.google.android.material.snackbar.Snackbar
import kotlin.jvm.functions.Function3

class ServicesViewUiPresenter : Function3<FragmentServicesBinding, View, ServicesAdapter, Unit> {

    override fun invoke(view: FragmentServicesBinding, snackbar: View, adapter: ServicesAdapter) {
        // Each dismissal queues a neutral snackbar with an OK action; LENGTH_INDEFINITE keeps it
        // shown until it is dismissed.
        adapter.dismissNotificationPrompt = {
            SnackbarUtils.queueSnackbar(
                container = snackbar,
                message = R.string.notification_prompt_dismissed_toast.str(),
                actionText = R.string.ok.str(),
                style = SnackbarUtils.Style.Neutral,
                length = Snackbar.LENGTH_INDEFINITE
            )
        }

        view.recyclerView.layoutManager = LinearLayoutManager(view.context)
        view.recyclerView.adapter = adapter
        // Clearing the old decorations first stops dividers from stacking when this runs again on
        // the same RecyclerView.
        view.recyclerView.removeAllItemDecorations()
        // A divider is drawn at position i only when the adapter is a ServicesAdapter, i is not 0
        // and the next item is a String; for example, i = 2 with item 3 a String gets a divider.
        view.recyclerView.addItemDecoration(
            SomeDividerItemDecoration(
                view.context,
                dividerThicknessPaddingStart = R.drawable.spacer_18dp,
                applyDivider = { i: Int, _: RecyclerView.ViewHolder, adapterCurrent: RecyclerView.Adapter<RecyclerView.ViewHolder> ->
                    adapterCurrent is ServicesAdapter && i != 0 && adapterCurrent.getItem(i + 1) is String
                }
            )
        )


    }

}
