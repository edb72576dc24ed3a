/*
 * Shows the charges for one selected contactless card, driven by a ContactlessViewModel that is
 * shared at activity scope. bindVm collects two flows. One-off actions are collected only while
 * resumed, and a deleted card navigates back to the sources list. View state picks one of four
 * screens: a sign-in prompt, an error, an add-card prompt or the charges list. bindUi wires the
 * buttons, adapter callbacks, spacers, pull-to-refresh and bottom-of-list pagination. It also
 * reattaches callbacks to any bottom sheet restored under the "bottomsheet" tag, which every sheet
 * here shares.
 */
package com.fensanix.features.contactless.ui.fragment

import android.content.Context
import android.content.DialogInterface
import android.text.SpannableString
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.features.contactless.ui.adapter.ChargesListAdapter
import com.fensanix.features.contactless.ui.adapter.viewholder.ChargesHeaderViewHolder
import com.fensanix.features.contactless.ui.adapter.viewholder.FareCapProgressViewHolder
import com.fensanix.features.contactless.ui.adapter.viewholder.FareCapShowMoreViewHolder
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.bolden
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.openUrl
import com.fensanix.framework.util.removeAllItemDecorations
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.framework.view.divider.SomeDividerItemDecoration
import com.fensanix.locales.plu
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentContactlessChargesBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.PuffinTracker
import com.fensanix.user.di.userComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * Contactless list of charges.
 */
class ChargesFragment : BaseFragment() {

    /**
     * Read lazily by the activityViewModels delegate, so injector must have filled it before
     * viewModel is first touched.
     */
    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory

    override val binding by FragmentViewBindingPropertyDelegate(this, FragmentContactlessChargesBinding::inflate)

    override val injector: (Context) -> Unit = { context ->
        context.puffinComponent().contactlessComponent().inject(this)
    }

    /**
     * Activity-scoped, so the instance outlives this fragment's view and is the same one other
     * fragments of the activity get for this type.
     */
    private val viewModel: ContactlessViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this, arguments) }

    /**
     * Kept so every state emission and each new deletion dialog can dismiss the previous dialog
     * first.
     */
    private var progress: CustomProgressDialog? = null

    /**
     * Created once per fragment, so each bindUi reattaches this same adapter and replaces its
     * callbacks.
     */
    private val adapter = ChargesListAdapter()

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // canScrollVertically(1) is false once the list is at its bottom. Every scroll-state
            // change there, such as dragging and then idle, asks for another page.
            if (!recyclerView.canScrollVertically(1)) viewModel.paginateCharges()
        }
    }

    override fun bindVm() {
        // Collected only while RESUMED, so the back navigation below never runs while the fragment
        // is paused; collection ends with the view.
        viewModel.action.flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { action ->
                when (action) {
                    is ContactlessViewModel.ViewAction.TokenisedCardDeleted -> {
                        progress?.dismiss()
                        // Clears the selected-card state before leaving, so a later visit does not
                        // render the deleted card.
                        viewModel.clearSingle()
                        // Pops back to the sources list and keeps it on the stack (inclusive
                        // false).
                        baseActivity.findNavController(R.id.nav_host_fragment).popBackStack(R.id.sourcesListFragment, false)
                    }
                    else -> Unit
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach {
                val singleState = it.single
                // Every emission first resets progress, error and visibility, and the branch below
                // re-shows only what it needs, so no view from an earlier state stays visible.
                progress?.dismiss()
                binding.errorView.clearError()
                // The spinner shows when either the overall state or the selected-card state is
                // loading.
                val showProgress = it.isLoading || singleState?.isLoading == true
                binding.progressBar.isVisible = showProgress
                binding.refreshLayout.isRefreshing = false
                binding.refreshLayout.isVisible = false
                binding.extraStateView.isVisible = false
                when {
                    // Checked first, so a logged-out user sees the sign-in prompt even if an error
                    // or card data is present.
                    !it.isLoggedIn -> {
                        binding.extraStateView.isVisible = true
                        binding.nocardAdd.isVisible = false
                        binding.signin.isVisible = true
                        binding.progressBar.isVisible = false
                        binding.refreshLayout.isVisible = false
                    }
                    // An error on the selected card wins over the empty-cards prompt and the list.
                    singleState?.error != null -> handleError(singleState.error!!)
                    // Requires !isLoading, so the add-card prompt does not flash during the first
                    // load of cards.
                    it.tokenisedCards.isEmpty() && !it.isLoading -> {
                        binding.extraStateView.isVisible = true
                        binding.nocardAdd.isVisible = true
                        binding.signin.isVisible = false
                    }
                    else -> {
                        // Otherwise show the charges for the selected source
                        if (it.isDeleting) showDeletionProgress()
                        val single = singleState?.selectedSource
                        // The list is filled only once the selected-card state has finished
                        // loading and has a source; until then only the spinner shows.
                        if (singleState != null && !singleState.isLoading && single != null) {
                            binding.refreshLayout.isVisible = true
                            // Look for up to date version in list
                            val source = it.tokenisedCards.firstOrNull { cards -> cards.id == singleState.tokenisedCardId } ?: single
                            adapter.setItems(source, single, singleState.charges, singleState.fareCaps, singleState.fundingSources)
                            adapter.isLoading = singleState.moreAvailable
                            // The header is bound into a separate layout as well, so the card
                            // header is shown even when the recycler is hidden for having no
                            // charges.
                            ChargesHeaderViewHolder(binding.emptyCardHeader.root).bind(source, single, singleState.fundingSources, adapter.menuClick)
                            binding.emptyView.isVisible = singleState.charges.isEmpty()
                            binding.recycler.isVisible = singleState.charges.isNotEmpty()
                            // The overflow menu is offered only when there is a help or export
                            // link to open.
                            setHasOptionsMenu(singleState.helpLink != null || singleState.exportLink != null)
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun bindUi() {
        // After recreation a restored sheet still holds callbacks of the old fragment instance, so
        // they are repointed before anything else.
        rebindBottomSheets()
        binding.signin.setOnClickListener {
            it.context.userComponent().loginUiModule().createLoginIntent(it.context, true).launch(it.context)
        }

        binding.nocardAdd.setOnClickListener {
            viewModel.requestTokenisation()
        }

        adapter.actionContest = {
            viewModel.viewState.single?.helpLink?.openUrl(requireContext())
        }
        adapter.menuClick = {
            val dialog = SelectSourceDialogFragment.newInstance(::cardMenuCallback)
            dialog.show(childFragmentManager, "bottomsheet")
        }
        // Removes whatever sheet holds the shared tag first, so only one fragment is registered
        // under "bottomsheet" when the fare cap list is shown.
        adapter.actionMoreCaps = {
            childFragmentManager
                .findFragmentByTag("bottomsheet")
                ?.let { fragment -> childFragmentManager.beginTransaction().remove(fragment).commit() }

            val dialog = FareCapListDialogFragment.newInstance()
            dialog.show(childFragmentManager, "bottomsheet")
        }

        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())

        // Clears decorations before adding, so calling bindUi again on the same view does not
        // stack spacers.
        binding.recycler.removeAllItemDecorations()
        binding.recycler.addItemDecoration(
            SomeDividerItemDecoration(requireContext(), drawableRes = R.drawable.spacer_16dp) { position, viewHolder, _ ->
                when {
                    viewHolder is ChargesHeaderViewHolder -> true
                    viewHolder is FareCapShowMoreViewHolder -> true
                    // A spacer goes after a progress item only if the next item has view type 3.
                    // With itemCount 6, position 4 checks index 5. Position 5 gives nextIndex 6,
                    // which fails the bound, so getItemViewType is never called past the end.
                    viewHolder is FareCapProgressViewHolder -> {
                        val last = adapter.itemCount
                        val nextIndex = position + 1
                        nextIndex < last && adapter.getItemViewType(nextIndex) == 3
                    }
                    else -> false
                }
            }
        )

        // scrollListener is one fragment-level object, and removing it before adding keeps it
        // registered once.
        binding.recycler.removeOnScrollListener(scrollListener)
        binding.recycler.addOnScrollListener(scrollListener)
        binding.refreshLayout.setOnRefreshListener { viewModel.refreshCharges() }
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.overflow, menu)
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // menu_action opens the menu sheet under the shared tag, and rebindBottomSheets reconnects
        // it after recreation.
        return if (item.itemId == R.id.menu_action) {
            MenuDialogFragment.newInstance(::bottomMenuCallback)
                .show(childFragmentManager, "bottomsheet")
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * The refresh layout stays visible so pull-to-refresh can retry.
     */
    private fun handleError(error: ContactlessViewModel.ViewError) {
        binding.refreshLayout.isVisible = true
        binding.refreshLayout.isRefreshing = false
        binding.emptyView.isVisible = false
        // With nothing loaded, a full-screen error with retry is shown. Otherwise the current list
        // stays and a snackbar offers retry.
        if (adapter.itemCount == 0) {
            binding.recycler.isVisible = false
            binding.errorView.setError(error.error) {
                viewModel.refreshCharges()
            }
        } else {
            error.error.showSnackbar(baseActivity) {
                viewModel.refreshCharges()
            }
        }
    }

    /**
     * Repoints the callback of a restored sheet by its type; other fragments under the tag are
     * left alone.
     */
    private fun rebindBottomSheets() {
        when (val current = childFragmentManager.findFragmentByTag("bottomsheet")) {
            is SelectSourceDialogFragment -> {
                current.actionSelected = ::cardMenuCallback
            }
            is MenuDialogFragment -> {
                current.actionSelected = ::bottomMenuCallback
            }
            else -> Unit
        }
    }

    private fun bottomMenuCallback(action: MenuDialogFragment.Action) {
        // Looked up before the switch so the delete confirmation can dismiss the menu sheet.
        val fragment = childFragmentManager.findFragmentByTag("bottomsheet") as? MenuDialogFragment

        when (action) {
            MenuDialogFragment.Action.HelpAndFAQ -> {
                viewModel.viewState.single?.helpLink?.openUrl(requireContext())
            }
            MenuDialogFragment.Action.Export -> {
                PuffinTracker.contactlessJourneysExported(requireActivity())
                viewModel.viewState.single?.exportLink?.openUrl(requireContext(), true)
            }
            MenuDialogFragment.Action.LinkedFAQ -> {
                viewModel.viewState.single?.linkedFaqLink?.openUrl(requireContext())
            }
            MenuDialogFragment.Action.Delete -> {
                val singleState = viewModel.viewState.single
                val sourceCount = singleState?.fundingSources?.size ?: 0
                // Every source other than the card itself counts as linked. With 3 sources, linked
                // is 2 and a bolded line about the linked cards is appended. With 1 or no sources,
                // linked is 0 or -1 and only the plain title is shown.
                val linked = sourceCount - 1

                val title: CharSequence = str(R.string.Card_delete_title).let { title ->
                    if (linked > 0) {
                        val count = plu(R.plurals.linked_card_count, linked, linked)
                        (title + "\n\n" + str(R.string.contactless_removing_card_removes_linked, count)).bolden(count)
                    } else {
                        SpannableString(title)
                    }
                }
                val dialog = AlertDialog.Builder(requireContext())
                    .setMessage(title)
                    .setPositiveButton(R.string.Card_delete_ok) { _, _ ->
                        fragment?.dismiss()
                        // Deletion reports back through state (isDeleting) and the
                        // TokenisedCardDeleted action handled in bindVm.
                        viewModel.deleteTokenisedCard()
                    }
                    .setNegativeButton(R.string.generic_cancel, null)
                    .create()
                // The colour is set in the show listener because the dialog's buttons are reached
                // here only once it is shown.
                dialog.setOnShowListener {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(R.attr.error_primary.resolveColor(requireContext()))
                }
                dialog.show()
            }
            else -> Unit
        }
    }

    private fun cardMenuCallback(action: SelectSourceDialogFragment.Action) {
        when (action) {
            // Both actions read from or write to the shared view model, and the resulting state
            // change re-renders through bindVm.
            SelectSourceDialogFragment.Action.LinkedFAQ -> viewModel.viewState.single?.linkedFaqLink?.openUrl(requireContext())
            is SelectSourceDialogFragment.Action.SelectSource -> viewModel.selectSource(action.source)
        }
    }

    private fun showDeletionProgress() {
        // Dismisses any earlier dialog first, so repeated isDeleting emissions replace the dialog
        // instead of stacking them.
        progress?.dismiss()
        progress = CustomProgressDialog(requireContext(), str(R.string.contactless_remove_source))
        progress?.show()
    }
}
