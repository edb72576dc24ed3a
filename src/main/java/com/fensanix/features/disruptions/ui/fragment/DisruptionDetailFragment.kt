/*
 * Displays one disruption. It builds its view model from the fragment arguments, collects the
 * disruption result while the fragment is started, and draws the first disruption with the
 * injected presenter. An empty or unsuccessful result closes the host activity.
 */
package com.fensanix.features.disruptions.ui.fragment

import android.view.View
import android.content.Context
import android.widget.ScrollView
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.disruptions.api.repository.DisruptionsRepository
import com.fensanix.features.disruptions.ui.view.presenter.DisruptionDetailStatePresenter
import com.fensanix.features.disruptions.ui.viewmodel.DisruptionDetailViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.moose.databinding.ActivityDisruptionDetailBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DisruptionDetailFragment : BaseFragment() {

    /**
     * The lazy factory reads the lateinit viewModelFactory, so injection must happen before
     * viewModel is first accessed, or access throws UninitializedPropertyAccessException.
     */
    private val viewModel: DisruptionDetailViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, arguments)
    }

    override val binding: ActivityDisruptionDetailBinding by FragmentViewBindingPropertyDelegate(this, ActivityDisruptionDetailBinding::inflate)

    override val injector: (Context) -> Unit = {
        mooseComponent(it).disruptionsComponent().inject(this)
    }

    override fun bindVm() {
        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // it on return, so the presenter may be called again with the same result.
        viewModel.disruption.flowWithLifecycle(lifecycle)
                .onEach { result ->
                    if (result is DisruptionsRepository.Result.Success) {
                        // Only the first disruption is shown, and any further entries are ignored.
                        val disruption = result.disruptions.firstOrNull()
                        if (disruption == null) {
                            requireActivity().finish()
                            // This exits the lambda only, so the presenter is skipped for an empty
                            // list.
                            return@onEach
                        }
                        statePresenter.invoke(binding, disruption)
                    } else {
                        requireActivity().finish()
                    }
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override val insetPaddingViews: Map<Int, List<View>> get() {
        // A new map is built on every access, and the same scroll container is listed under all
        // three keys.
        return mapOf(4096 to listOf<View>(binding.scrollContainer), 1 to listOf<View>(binding.scrollContainer,), 256 to listOf<View>(binding.scrollContainer))
    }

    @Inject
    internal lateinit var statePresenter: DisruptionDetailStatePresenter

    @Inject
    internal lateinit var viewModelFactory: DisruptionDetailViewModel.Factory
}
