/*
 * Shows a bottom sheet that lists fare caps taken from the contactless view model it shares with
 * its host activity. The view model factory is injected in onAttach, which must happen before the
 * view model is first read. onCreateView builds the binding, and onViewCreated wires up the list.
 * It then collects the view model state and hands each emitted fare cap list to the adapter.
 */
package com.fensanix.features.contactless.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.fensanix.features.contactless.ui.adapter.FareCapListAdapter
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.di.ViewModelAssistedFactory
import com.fensanix.puffin.databinding.FragmentFarecapListModalBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class FareCapListDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentFarecapListModalBinding? = null
    /**
     * Reading binding before onCreateView has set _binding throws IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory

    /**
     * This is activity scoped, so the host activity and its other fragments get the same instance.
     * The factory lambda runs only when the instance is first created, and it needs
     * viewModelFactory to be injected by then.
     */
    private val viewModel: ContactlessViewModel by activityViewModels {
        StateViewModelFactory(
            viewModelFactory as ViewModelAssistedFactory<*>,
            owner = this,
            defaultArgs = arguments
        )
    }

    private val adapter = FareCapListAdapter()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection runs after super.onAttach and before any view creation, so the lateinit
        // factory is set by the time viewModel is read.
        context.puffinComponent()
            .contactlessComponent()
            .inject(this)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = FragmentFarecapListModalBinding.inflate(inflater, container, false)
        .also { _binding = it }
        .root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.list.also {
            it.adapter = adapter
            it.layoutManager = LinearLayoutManager(requireContext())
        }

        // With no state given, flowWithLifecycle collects only while the view lifecycle is at
        // least STARTED. It stops below that and starts again when the view returns.
        viewModel.state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach {
                // An emission whose single is null leaves the adapter showing the fare caps it
                // already has.
                it.single?.let { single ->
                    adapter.items = single.fareCaps
                }
            }.launchIn(lifecycleScope)
    }

    companion object {

        fun newInstance(
        ) = FareCapListDialogFragment()
    }
}
