/*
 * Applies a ServicesViewState to the services screen. It feeds the adapter, then uses the
 * adapter's new item count to choose between the list, the empty view, the error view and a
 * snackbar.
 */
package com.fensanix.features.services.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.services.ui.viewmodel.ServicesViewState
import com.fensanix.framework.util.showSnackbar
import com.fensanix.moose.databinding.FragmentServicesBinding

/**
 * Renders one ServicesViewState onto the services list. An error replaces an empty list; over a
 * list already shown it goes to a snackbar.
 */
class ServicesViewStatePresenter : Function5<ServicesActivity, FragmentServicesBinding, ServicesAdapter, ServicesViewModel, ServicesViewState, Unit> {

    override fun invoke(activity: ServicesActivity, view: FragmentServicesBinding, adapter: ServicesAdapter, viewModel: ServicesViewModel, model: ServicesViewState) {
        // The spinner shows only on a first load, before any services exist; later loads keep the
        // list visible.
        view.progressBar.isVisible = model.loading && model.services == null
        view.refreshLayout.isRefreshing = model.hardRefresh && !model.loading
        view.errorView.clearError()

        model.services?.let { services ->
            adapter.setAdapterInfo(model.isRoot(), services.root, model.favouriteLines, services.allItems, services.filterText)
            adapter.notifyDataSetChanged()
        }

        // Checked after the adapter update, so the count reflects this state; zero items while
        // loading shows neither the empty view nor the list.
        view.emptyView.isVisible = adapter.itemCount == 0 && !model.loading && model.error == null
        view.recyclerView.isVisible = adapter.itemCount != 0

        model.error?.let {
            if (adapter.itemCount == 0) {
                // The error view's retry action calls viewModel.refresh.
                view.errorView.setError(it.error) { viewModel.refresh() }
            } else {
                it.error.showSnackbar(activity.snackbar)
            }
        }
    }
}
