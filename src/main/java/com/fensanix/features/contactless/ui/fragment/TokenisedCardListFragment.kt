/*
 * Shows the user's tokenised cards and keeps the screen in step with a view model shared with the
 * hosting activity. bindUi sets up the list adapter and the sign-in, pull-to-refresh, card-tap and
 * add-card handlers, and each handler calls back into the view model. bindVm collects the view
 * model's state and its one-off actions while the fragment is resumed, then toggles views to
 * match. Each state first resets the progress and refresh views, then takes one branch: logged
 * out, error, loading, empty list or populated list.
 */
package com.fensanix.features.contactless.ui.fragment

import android.content.Context
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.contactless.ui.adapter.TokenisedCardsListAdapter
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentContactlessSourcesBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.user.di.userComponent
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class TokenisedCardListFragment : BaseFragment() {

    override val binding: FragmentContactlessSourcesBinding by FragmentViewBindingPropertyDelegate(this, FragmentContactlessSourcesBinding::inflate)
    override val injector: (Context) -> Unit = {
        it.puffinComponent().contactlessComponent().inject(this@TokenisedCardListFragment)
    }

    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory
    /**
     * activityViewModels gives every fragment of the same activity one shared instance; the
     * factory is built from the injected factory, this fragment and its arguments.
     */
    private val viewModel by activityViewModels<ContactlessViewModel> { StateViewModelFactory(viewModelFactory, this, arguments) }
    /**
     * The adapter is created once per fragment instance, so handleError's itemCount reflects the
     * last list set here.
     */
    private val adapter = TokenisedCardsListAdapter()

    override fun bindVm() {
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .also { state ->
                state.onEach {
                    // Clears any error shown by an earlier state, so a later success does not keep
                    // showing it.
                    binding.errorView.clearError()
                    binding.progressBar.isVisible = it.isLoading
                    binding.refreshLayout.isRefreshing = false
                    binding.refreshLayout.isVisible = false
                    binding.extraStateView.isVisible = false

                    // Logged out takes priority over error and loading, and the progress bar is
                    // hidden even if isLoading is true.
                    if (it.isLoggedIn.not()) {
                        baseActivity.title = str(R.string.contactless_title)
                        binding.extraStateView.isVisible = true
                        binding.loggedoutNocardAdd.isVisible = false
                        binding.signin.isVisible = true
                        binding.progressBar.isVisible = false
                        binding.refreshLayout.isVisible = false
                        return@onEach
                    }

                    // Error is checked before the loading flag, so an error state stops here and
                    // the progress bar keeps the value set above.
                    it.error?.let { error ->
                        handleError(error)
                        return@onEach
                    }


                    binding.refreshLayout.isRefreshing = false
                    binding.progressBar.isVisible = it.isLoading
                    binding.refreshLayout.isVisible = false

                    // While loading, the list area stays hidden and only the progress bar shows.
                    if (it.isLoading) return@onEach

                    if (it.tokenisedCards.isEmpty()) {
                        binding.refreshLayout.isVisible = true
                        binding.addCard.isVisible = true
                        binding.recycler.isVisible = false
                        binding.emptyView.isVisible = true
                    } else {
                        binding.refreshLayout.isVisible = true
                        binding.addCard.isVisible = true
                        binding.recycler.isVisible = true
                        binding.emptyView.isVisible = false
                        adapter.items = it.tokenisedCards
                        // The label shows only below three cards: with 2 cards it is visible, with
                        // 3 it is hidden.
                        binding.externalLabel.isVisible = adapter.itemCount < 3
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            }

        // Actions are collected separately from state and handled as single events rather than
        // redrawn.
        viewModel.action
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .also { state ->
                state.onEach {
                    when (it) {
                        is ContactlessViewModel.ViewAction.TokenisedCardAdded -> {
                            // A newly added card is selected and the charges screen opened, the
                            // same path a tap on a list item takes.
                            viewModel.viewSingle(it.source)
                            requireContext().puffinComponent().contactlessUiModule().navigateCharges(baseActivity)
                        }
                        is ContactlessViewModel.ViewAction.Refreshing -> {
                            binding.refreshLayout.isRefreshing = true
                        }
                        else -> {}
                    }
                }.launchIn(viewLifecycleOwner.lifecycleScope)
            }
    }

    override fun bindUi() {
        binding.recycler.adapter = adapter
        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.signin.setOnClickListener { view ->
            (view as MaterialButton).context.userComponent().loginUiModule()
                .createLoginIntent(view.context, true)
                .launch(view.context)
        }
        binding.refreshLayout.setOnRefreshListener {
            viewModel.refreshTokenisedCards()
        }

        // Tapping a card selects it in the shared view model before navigating, so the charges
        // screen can read the selection.
        adapter.viewSource = { item ->
            viewModel.viewSingle(item)
            requireContext().puffinComponent().contactlessUiModule().navigateCharges(baseActivity)
        }

        binding.addCard.setOnClickListener { view ->
            (view as MaterialButton).let { viewModel.requestTokenisation() }
        }
    }

    private fun handleError(error: ContactlessViewModel.ViewError) {
        // An empty adapter means no cards are on screen, so the error fills the screen with a
        // retry that refreshes, and add card is hidden.
        if (adapter.itemCount == 0) {
            binding.errorView.setError(error.error) {
                viewModel.refreshTokenisedCards()
            }
            binding.refreshLayout.isVisible = true
            binding.refreshLayout.isRefreshing = false
            binding.recycler.isVisible = false
            binding.addCard.isVisible = false
            binding.emptyView.isVisible = false
            return
        }

        // Cards already shown stay visible; the error goes to a snackbar whose action also
        // refreshes.
        error.error.showSnackbar(baseActivity) {
            viewModel.refreshTokenisedCards()
        }
        binding.refreshLayout.isVisible = true
        binding.refreshLayout.isRefreshing = false
        binding.recycler.isVisible = true
        binding.addCard.isVisible = true
        binding.emptyView.isVisible = false
    }
}
