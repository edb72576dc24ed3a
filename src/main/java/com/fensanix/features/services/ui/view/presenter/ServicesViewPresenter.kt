/*
 * Renders one ServicesViewState onto the services screen: sets the loading and refresh indicators,
 * loads the service data into the adapter, then chooses whether to show the list, the empty view
 * or an error. An error appears as a full panel when nothing is listed, or as a snackbar
 * otherwise, and both offer a retry through viewModel.refresh(). The empty check reads
 * adapter.itemCount, so the adapter update must run first.
 */
package com.fensanix.features.services.ui.view.presenter

import androidx.core.view.isVisible
import com.fensanix.api.ApiResponse
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.adapter.ServicesAdapter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.features.services.ui.viewmodel.ServicesViewState
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.locales.str
import com.fensanix.moose.databinding.FragmentServicesBinding
import kotlin.jvm.functions.Function5
import locales.R

class ServicesViewPresenter : Function5<ServicesActivity, FragmentServicesBinding, ServicesAdapter, ServicesViewModel, ServicesViewState, Unit> {

    override fun invoke(activity: ServicesActivity, view: FragmentServicesBinding, adapter: ServicesAdapter, viewModel: ServicesViewModel, model: ServicesViewState) {
        // show loading only while there is no data to show yet
        view.progressBar.isVisible = model.isLoading && model.services == null

        view.refreshLayout.isRefreshing = model.isRefreshing

        if (model.services != null) {
            adapter.setAdapterInfo(model.isRoot, model.services.root, model.favourites, model.services.allItems, model.services.filterText)
            adapter.notifyDataSetChanged()
        }

        // While loading, the empty view stays hidden even with no items. For example, itemCount 0
        // with isLoading true shows the list and hides the empty view.
        view.emptyView.isVisible = adapter.itemCount == 0 && !model.isLoading
        view.recyclerView.isVisible = view.emptyView.isVisible.not()

        // Hide the panel first, so an earlier error disappears once error is null.
        view.errorState.root.isVisible = false
        model.error?.let { error ->
            val errorText = when (error.error) {
                is ApiResponse.ClientError -> error.error.error ?: str(R.string.Error_Generic_Server_Error)
                is ApiResponse.NetworkError -> str(R.string.generic_network_error)
                else -> str(R.string.unknown_error)
            }

            // With no items, the error panel takes over the list's space. Otherwise the list stays
            // visible and a snackbar reports the error.
            if (view.emptyView.isVisible) {
                view.errorState.errorTitle.text = errorText
                view.errorState.errorRetry.setOnClickListener {
                    viewModel.refresh()
                }
                view.errorState.root.isVisible = true
                view.recyclerView.isVisible = false
            } else {
                SnackbarUtils.queueSnackbar(activity.snackbar, errorText, str(R.string.common_retry), { viewModel.refresh() }, SnackbarUtils.Style.Error)
            }
        }
    }
}
