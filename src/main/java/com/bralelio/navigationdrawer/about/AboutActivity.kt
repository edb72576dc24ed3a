/*
 * Shows the about screen as a list inside the navigation drawer shell. onCreate injects
 * dependencies, inflates the layout, attaches an AboutAdapter with this activity as its listener,
 * and installs two row decorations. No items are passed in at creation: onDateTimeOk pulls them
 * from the AppConfig instance on every onResume and again 200 ms after each onWrongDateTime
 * callback.
 */
package com.bralelio.navigationdrawer.about

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bralelio.R
import com.bralelio.injection.AppConfig
import com.bralelio.injection.ComponentHolder
import com.bralelio.navigationdrawer.about.holders.AboutItemViewHolder
import com.bralelio.navigationdrawer.drawer.NavigationDrawerActivity
import com.bralelio.ui.DividerItemDecoration
import com.bralelio.ui.SnackbarHelper
import kotlinx.android.synthetic.main.activity_about_earlier.*

class AboutActivity : NavigationDrawerActivity(), AboutAdapter.Listener {

    private lateinit var adapter: AboutAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ComponentHolder.factory.getOrCreate(application).getComponent().inject(this)

        setContentView(R.layout.activity_about_earlier)
        setupToolbar(default_toolbar)

        adapter = AboutAdapter(this)
        about_list.adapter = adapter
        about_list.itemAnimator = DefaultItemAnimator()

        // Clears any decorations already attached, so the list ends up with exactly the two added
        // below.
        repeat(about_list.itemDecorationCount) { about_list.removeItemDecorationAt(0) }
        about_list.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        about_list.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.divider,
                { position, viewHolder, adapter ->
                    viewHolder is AboutItemViewHolder && position + 1 < adapter.itemCount && adapter.getItemViewType(position + 1) != 0
                }))
        about_list.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL, R.drawable.list_shadow_top_separator,
                { position, viewHolder, adapter ->
                    viewHolder is AboutItemViewHolder && ((position + 1 < adapter.itemCount && adapter.getItemViewType(position + 1) == 0)
                            || position == adapter.itemCount - 1)
                }))
    }

    override fun onResume() {
        super.onResume()
        onDateTimeOk()
    }

    override fun showError(isSuccess: Boolean, snackbarText: String) {
        if (isSuccess) {
            SnackbarHelper
                    .createSuccessSnackbar(this, include_snackbar, snackbarText)
                    .show()
        } else {
            SnackbarHelper
                    .createLongErrorSnackbar(this, include_snackbar, snackbarText)
                    .show()
        }
    }

    override fun onWrongDateTime() {
        // Retries the load after 200 ms instead of failing, and each further callback schedules
        // another retry.
        Handler().postDelayed({ onDateTimeOk() }, 200)
    }

    fun onDateTimeOk() {
        // Assigning items replaces the adapter's list contents and redraws every row.
        adapter.items = AppConfig.factory.getInstance().aboutItems
    }
}
