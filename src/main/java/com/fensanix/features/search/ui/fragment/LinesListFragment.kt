/*
 * Shows a list of lines from the activity-scoped SearchViewModel and swaps between that list and
 * an empty view. bindUi wires the RecyclerView, and bindVm collects three view-model flows. Those
 * flows push the search term, the favourites and the loaded items and operators into the shared
 * LinesAdapter. Every onResume asks the view model to refresh, and the result comes back through
 * linesFlow.
 */
package com.fensanix.features.search.ui.fragment

import android.content.Context
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.lines.api.repository.LinesRepository
import com.fensanix.features.lines.ui.adapter.LinesAdapter
import com.fensanix.features.lines.ui.adapter.viewholder.LineViewHolder
import com.fensanix.features.search.ui.viewmodel.SearchViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.view.divider.BottomShadowDivider
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.moose.databinding.FragmentSearchLinesBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import androidx.lifecycle.flowWithLifecycle

class LinesListFragment : BaseFragment() {

    override val binding: FragmentSearchLinesBinding by FragmentViewBindingPropertyDelegate(this, FragmentSearchLinesBinding::inflate)

    override val injector: (Context) -> Unit = { ctx: Context ->
        ctx.mooseComponent().searchComponent().inject(this)
    }

    @Inject
    internal lateinit var viewModelFactory: SearchViewModel.Factory
    /**
     * The view model is activity-scoped and built from the injected factory, so injector must have
     * run before its first access.
     */
    private val viewModel: SearchViewModel by activityViewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    private val adapter = LinesAdapter()

    override fun bindUi() {
        binding.lines.adapter = adapter
        binding.lines.layoutManager = LinearLayoutManager(requireContext())
        // Clearing first keeps decorations from stacking if bindUi runs again on the same list.
        binding.lines.removeAllItemDecorations()
        // The two predicates split LineViewHolder rows: a divider goes inside a sub-list, a bottom
        // shadow goes under its last row, and other holder types get neither.
        binding.lines.addItemDecoration(SomeDividerItemDecoration(requireContext(), 1, -1) { pos, holder, _ ->
            holder is LineViewHolder && !adapter.isEndOfSubList(pos)
        })
        binding.lines.addItemDecoration(BottomShadowDivider(requireContext()) { pos, holder, _ ->
            holder is LineViewHolder && adapter.isEndOfSubList(pos)
        })
    }

    override fun bindVm() {
        // This runs only while RESUMED and refilters the current items when the term changes.
        viewModel.state.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                adapter.filterText = it.term
                adapter.notifyListSetChanged()
                binding.lines.isVisible = adapter.itemCount > 0
                binding.emptyView.isGone = adapter.itemCount != 0
            }
            .launchIn(lifecycleScope)

        // This is tied to the view lifecycle and copies the list into a fresh ArrayList.
        viewModel.favourites.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                adapter.favourites = ArrayList(it.lines)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.linesFlow.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Other results keep the previous items and only recompute visibility.
                if (it is LinesRepository.Result.Lines) {
                    adapter.items = ArrayList(it.lines)
                    adapter.operators = it.operators
                    // The term is read directly so new items are filtered even if state has not
                    // emitted.
                    adapter.filterText = viewModel.searchTerm
                    adapter.notifyListSetChanged()
                }
                binding.lines.isVisible = adapter.itemCount > 0
                binding.emptyView.isGone = adapter.itemCount != 0

            }
            .launchIn(lifecycleScope)
    }

    override fun onResume() {
        super.onResume()
        viewModel.refreshLines()
    }

}
