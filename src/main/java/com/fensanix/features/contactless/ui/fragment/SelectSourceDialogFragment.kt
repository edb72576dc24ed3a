/*
 * Shows a bottom sheet listing the funding sources held in the activity-scoped
 * ContactlessViewModel state, and reports the user's choice back through a callback. newInstance
 * stores the callback, onAttach injects the view model factory, and onViewCreated collects state
 * to rebuild the card rows and toggle the FAQ link. Tapping a row or the link calls actionSelected
 * with the matching Action, then dismisses the sheet.
 */
package com.fensanix.features.contactless.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.ticketing.contactless.FundingSource
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentSelectSourceBinding
import com.fensanix.puffin.databinding.ListSelectCardBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.util.CardFormatHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SelectSourceDialogFragment : BottomSheetDialogFragment() {
    /**
     * Must be assigned before any click runs; newInstance does this.
     */
    lateinit var actionSelected: (Action) -> Unit

    sealed class Action {
        data object LinkedFAQ : Action()
        data class SelectSource(val source: FundingSource) : Action()
    }

    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory
    /**
     * The instance is shared with the hosting activity, so state loaded there is visible here. The
     * factory lambda only runs on first access, which needs viewModelFactory to be injected
     * already.
     */
    private val viewModel by activityViewModels<ContactlessViewModel> {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    private var _binding: FragmentSelectSourceBinding? = null
    /**
     * Throws if read while _binding is null, such as before onCreateView has run.
     */
    private val binding get() = _binding!!

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Must run before the first read of viewModel, because the lazy factory reads
        // viewModelFactory.
        context.puffinComponent().contactlessComponent().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSelectSourceBinding.inflate(layoutInflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Collection is tied to the view lifecycle, so it stops when the view is destroyed. A null
        // single or null fundingSources leaves the existing rows untouched.
        viewModel.state
            .onEach { state ->
                binding.linkFaq.isVisible = state.single?.linkedFaqLink != null
                state.single?.fundingSources?.let(::populateCards)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Sets visibility from the current viewState straight away, before the flow emits.
        binding.linkFaq.isVisible = viewModel.viewState.single?.linkedFaqLink != null
        binding.linkFaq.setOnClickListener {
            actionSelected(Action.LinkedFAQ)
            dismiss()
        }
    }

    private fun populateCards(cards: List<FundingSource>) {
        // Clearing first makes each emission replace the rows instead of appending to them; an
        // empty list leaves the container empty.
        binding.cardsContainer.removeAllViews()

        for (card in cards) {
            val cardView = ListSelectCardBinding.inflate(layoutInflater, binding.root, false)
            cardView.apply {
                cardDetails.text = CardFormatHelper.formatContactlessCardName(card)
                // Cards with no scheme fall back to the blank card image.
                cardIcon.setImageResource(card.scheme?.drawable ?: R.drawable.img_card_type_blank)
                statusBubble.isVisible = false
            }
            binding.cardsContainer.addView(cardView.root)

            // Each listener captures its own card, so tapping the third row reports the third
            // source.
            cardView.root.setOnClickListener {
                actionSelected(Action.SelectSource(card))
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(actionSelected: (Action) -> Unit): SelectSourceDialogFragment {
            val fragment = SelectSourceDialogFragment()
            fragment.actionSelected = actionSelected
            return fragment
        }
    }
}
