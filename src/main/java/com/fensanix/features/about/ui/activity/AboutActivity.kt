/*
 * Settings screen that lists about items through `AboutAdapter`. `onCreate` wires the adapter's
 * listener and passes the binding and adapter to the presenter. Every refresh, whether on resume
 * or after an item click, fetches new items from the app component. Each refresh registers those
 * items with the application, then gives the same list to the adapter.
 */
package com.fensanix.features.about.ui.activity

import android.os.Bundle
import android.view.View

import androidx.lifecycle.lifecycleScope

import com.fensanix.databinding.ActivityAboutBinding
import com.fensanix.di.appComponent
import com.fensanix.features.about.ui.adapter.AboutAdapter
import com.fensanix.features.about.ui.view.presenter.AboutUiPresenter
import com.fensanix.framework.BaseFrameworkApplication
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AboutActivity : NavigationDrawerBaseActivity(), AboutAdapter.Listener {
    override val binding: ActivityAboutBinding by ViewBindingPropertyDelegate(ActivityAboutBinding::inflate)

    private val uiPresenter = AboutUiPresenter()

    private val adapter = AboutAdapter()

    /**
     * The getter builds a new map from the current binding on each access, pairing `binding.root`
     * and `aboutList` with the keys the base class expects.
     */
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(
        257 to listOf(binding.root),
        4096 to listOf(binding.aboutList)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbarHighlight(false)

        // The listener is set before the presenter receives the adapter, so item clicks reach this
        // activity from the first render.
        adapter.listener = this
        uiPresenter.invoke(binding, adapter)
    }

    override fun onResume() {
        super.onResume()
        // Refreshing on each resume also covers returning from the restart triggered by the QR
        // scale dialog.
        refreshItems()
    }

    override fun itemClicked() {
        // Refresh the list on the main thread after a short delay
        lifecycleScope.launch {
            // This waits 200 ms before rebuilding the list. Because it runs in `lifecycleScope`,
            // the refresh is cancelled if the activity is destroyed during the wait.
            delay(200)
            withContext(Dispatchers.Main) {
                refreshItems()
            }
        }
    }

    override fun showSnackbar(positive: Boolean, snackbarText: String) {
        SnackbarUtils.queueSnackbar(
            snackbar, snackbarText, if (positive) SnackbarUtils.Style.Success else SnackbarUtils.Style.Error
        )
    }

    /**
     * Items are fetched anew on every call and passed to the application first, only when it is a
     * `BaseFrameworkApplication`, then to the adapter.
     */
    fun refreshItems() {
        val items = appComponent().aboutItems()
        (application as? BaseFrameworkApplication)?.setupAboutItems(items)
        adapter.setItems(items)
    }
}
