/*
 * Sets up the rewards RecyclerView as a function object: given the activity binding and an
 * adapter, it attaches the adapter, a default item animator and a vertical LinearLayoutManager
 * built from the root view's context.
 */
package com.fensanix.features.rewards.ui.view.presenter

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.events.databinding.ActivityWhatsOnRewardsBinding
import com.fensanix.features.common.adapter.WhatsOnAdapter

class RewardsUiPresenter : (ActivityWhatsOnRewardsBinding, WhatsOnAdapter) -> Unit {

    override fun invoke(binding: ActivityWhatsOnRewardsBinding, adapter: WhatsOnAdapter) {
        binding.rewards.adapter = adapter
        binding.rewards.itemAnimator = DefaultItemAnimator()
        binding.rewards.layoutManager = LinearLayoutManager(binding.root.context)
    }
}
