/*
 * Sets up the attractions list as a two-column grid that uses the given adapter and the default
 * item animations. A pull-to-refresh on the refresh container asks the view model to reload the
 * attractions. Each call replaces the adapter, layout manager and refresh listener set by the
 * previous call.
 */
package com.fensanix.features.attractions.ui.view.presenter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.fensanix.events.databinding.FragmentWhatsOnAttractionsBinding
import com.fensanix.features.attractions.ui.viewmodel.EventsViewModel
import com.fensanix.features.common.adapter.WhatsOnAdapter
import com.fensanix.framework.di.FeatureScope

import javax.inject.Inject

@FeatureScope
class AttractionsListUiPresenter @Inject constructor() : (
    FragmentWhatsOnAttractionsBinding,
    WhatsOnAdapter,
    EventsViewModel
) -> Unit {

    override fun invoke(
        binding: FragmentWhatsOnAttractionsBinding,
        adapter: WhatsOnAdapter,
        viewModel: EventsViewModel
    ) {
        binding.attractions.adapter = adapter
        binding.attractions.itemAnimator = DefaultItemAnimator()
        binding.attractions.layoutManager = GridLayoutManager(binding.root.context, 2)
        // With nested scrolling off, the list does not pass its scroll movements to a scrolling
        // parent.
        binding.attractions.isNestedScrollingEnabled = false
        binding.refreshContainer.setOnRefreshListener {
            viewModel.refreshAttractions()
        }
    }

}
