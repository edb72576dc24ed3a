/*
 * Shows a bottom sheet menu whose buttons each pass one Action to the actionSelected callback. The
 * button visibilities are read once from the view model's current viewState when the view is
 * created. Later state changes do not update them. newInstance is the only shown path that sets
 * the callback.
 */
package com.fensanix.features.contactless.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentContactlessMenuBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject

class MenuDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentContactlessMenuBinding? = null
    private val binding get() = checkNotNull(_binding)

    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory

    private val viewModel: ContactlessViewModel by activityViewModels {
        StateViewModelFactory(
            viewModelFactory as ViewModelAssistedFactory<*>,
            owner = this,
            defaultArgs = arguments
        )
    }

    /**
     * Must be assigned before any button is clicked. newInstance sets it, and a click on an
     * instance built any other way throws UninitializedPropertyAccessException.
     */
    lateinit var actionSelected: (Action) -> Unit

    override fun onAttach(context: Context) {
        super.onAttach(context)
        context.puffinComponent()
            .contactlessComponent()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return FragmentContactlessMenuBinding.inflate(layoutInflater, container, false)
            .also { _binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionHelp.setOnClickListener { actionSelected(Action.HelpAndFAQ) }

        binding.actionLinked.run {
            // Visible only when a linked FAQ link exists. If single is null, the safe call gives
            // null and the button is hidden.
            isVisible = viewModel.viewState.single?.linkedFaqLink != null
            setOnClickListener { actionSelected(Action.LinkedFAQ) }
        }

        binding.actionDelete.setOnClickListener { actionSelected(Action.Delete) }

        binding.actionExport.run {
            // Hidden by default. The label, click listener and visibility are set only when a
            // source is selected. Example: with a selected source and exportLink equal to "", the
            // button gets its label and listener but stays hidden.
            isVisible = false

            if (viewModel.viewState.single?.selectedSource != null) {
                text = str(R.string.contactless_menu_export_history)
                setOnClickListener { actionSelected(Action.Export) }
                isVisible = !viewModel.viewState.single?.exportLink.isNullOrEmpty()
            }
        }

    }

    companion object {

        fun newInstance(
            actionSelected: (Action) -> Unit
        ) = MenuDialogFragment()
            .also {
                it.actionSelected = actionSelected
            }
    }

    /**
     * These are the values passed to actionSelected, one for each menu button that has a click
     * listener.
     */
    enum class Action {
        Export, HelpAndFAQ, LinkedFAQ, Delete
    }
}
