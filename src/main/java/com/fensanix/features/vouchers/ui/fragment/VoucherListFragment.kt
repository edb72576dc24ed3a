/*
 * Shows the user's vouchers in a list with loading, empty and filled states, plus a button that
 * opens a top-up flow through the tickets UI module. Each resume sets up the list again and starts
 * a load through VoucherHelper. Each pause records the first visible row and its pixel offset, and
 * the next successful load scrolls back to that spot. A single isLoading flag blocks overlapping
 * loads and also decides which views refreshUiState shows.
 */
package com.fensanix.features.vouchers.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.tickets.di.TicketsUiModule
import com.fensanix.features.vouchers.api.helpers.VoucherHelper
import com.fensanix.features.vouchers.ui.adapter.VoucherListAdapter
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.intersects
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentVouchersBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class VoucherListFragment : BaseFragment() {
    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentVouchersBinding::inflate)

    @Inject
    lateinit var voucherHelper: VoucherHelper

    private val adapter = VoucherListAdapter()

    private var isLoading = false
    private var scrollPosition = 0
    private var scrollOffset = 0

    @Deprecated("Deprecated in Java")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Injection runs here because onActivityCreated comes before onResume, which uses
        // voucherHelper through populateUi.
        requireContext().puffinComponent().vouchersComponent().inject(this)
    }

    override fun onResume() {
        super.onResume()
        populateUi()
    }

    override fun onPause() {
        super.onPause()
        val layoutManager = binding.recycler.layoutManager as LinearLayoutManager
        scrollPosition = layoutManager.findFirstVisibleItemPosition()
        // The first child's top is its pixel offset from the list's top edge. For example, if row
        // 3 sits 40px above the edge, the values 3 and -40 are later passed to
        // scrollToPositionWithOffset. With no children shown, the offset is 0.
        scrollOffset = binding.recycler.getChildAt(0)?.top ?: 0
    }

    internal fun loadVouchers() {
        // Resume and the snackbar retry can both call this, so the flag keeps only one request in
        // flight at a time.
        if (isLoading) {
            return
        }

        isLoading = true
        voucherHelper.getVouchers(
            lifecycleScope,
            {
                isLoading = false
                // A null embeds value gives an empty list, which refreshUiState shows as the empty
                // state with the buy button.
                adapter.items = it.embeds?.voucher ?: arrayListOf()
                refreshUiState()

                val layoutManager = binding.recycler.layoutManager as LinearLayoutManager
                // The scroll is restored only after the items are set, so the saved position
                // refers to rows that now exist.
                layoutManager.scrollToPositionWithOffset(scrollPosition, scrollOffset)
            },
            error = {
                isLoading = false
                it.showSnackbar(baseActivity.snackbar) {
                    // The error path never calls refreshUiState, so the retry shows the progress
                    // bar itself before loading again.
                    binding.progressBar.visibility = View.VISIBLE
                    loadVouchers()
                }
            })
    }

    private fun populateUi() {
        binding.recycler.adapter = adapter
        // Each resume gets a new layout manager, so scrolling is restored from the fields saved in
        // onPause, not from the manager's own state.
        binding.recycler.layoutManager = LinearLayoutManager(context)
        // Old decorations are removed first, or every resume would add another divider and shadow.
        binding.recycler.removeAllItemDecorations()
        binding.recycler.addItemDecoration(
            SomeDividerItemDecoration(
                requireContext(),
                1,
                dividerFilter = { _, _, _ -> true }
            )
        )
        binding.recycler.addItemDecoration(BottomShadowDivider(requireContext()))

        binding.buyGift.setOnClickListener {
            val button = it as MaterialButton
            // Only the first registered TicketsUiModule is used, and if none is registered the
            // click does nothing.
            frameworkComponent().uiModules().filterIsInstance<TicketsUiModule>()
                .firstOrNull()?.let { uiModule ->
                    TicketsUiModule.ANALYTIC_TICKET_LIST = TicketsUiModule.TicketingAnalyticType.VoucherList
                    uiModule.createTopupsIntent(uiModule.context)?.launch(button.context)
                }
        }

        loadVouchers()
        // This runs after loadVouchers has set isLoading, so the progress bar shows until a result
        // arrives.
        refreshUiState()
    }

    private fun refreshUiState() {
        // Every state view is hidden first, then only the set chosen below is made visible.
        binding.progressBar.visibility = View.GONE
        binding.recyclerGroup.visibility = View.GONE
        binding.empty.visibility = View.GONE
        binding.buyGift.visibility = View.GONE

        val views: Array<out View>? = when {
            isLoading -> arrayOf(binding.progressBar)
            adapter.itemCount == 0 -> arrayOf(binding.empty, binding.buyGift)
            adapter.itemCount > 0 -> arrayOf(binding.recyclerGroup, binding.buyGift)
            else -> null
        }
        views?.forEach {
            it.visibility = View.VISIBLE
        }

        // Highlight the ticker only while it overlaps the list
        binding.recycler.post {
            // The check is posted so it runs after layout, when the views just shown have their
            // final bounds.
            val intersects = binding.visibilityTicker.intersects(binding.recycler)
            binding.visibilityTicker.setBackgroundColor(
                if (intersects)
                    R.attr.info_primary.resolveColor(binding.visibilityTicker.context)
                else
                    ContextCompat.getColor(
                        binding.visibilityTicker.context,
                        android.R.color.transparent
                    )
            )
            binding.visibilityTicker.setTextColor(
                if (intersects)
                    R.attr.text_info_primary.resolveColor(binding.visibilityTicker.context)
                else
                    R.attr.accent_primary.resolveColor(binding.visibilityTicker.context)
            )
        }
    }
}
