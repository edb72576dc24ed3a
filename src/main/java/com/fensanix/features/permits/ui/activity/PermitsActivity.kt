/*
 * Hosts the permits list screen. The injector fills viewModelFactory, which must happen before
 * viewModel is first read. bindUi sets up the layout through PermitsUiPresenter and wires retry.
 * bindVm renders each emitted state through PermitsStatePresenter into the same adapter.
 */
package com.fensanix.features.permits.ui.activity

import android.content.Context
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.permits.ui.adapter.PermitsAdapter
import com.fensanix.features.permits.ui.view.presenter.PermitsStatePresenter
import com.fensanix.features.permits.ui.view.presenter.PermitsUiPresenter
import com.fensanix.features.permits.ui.viewmodel.PermitsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.ActivityPermitsBinding
import com.fensanix.puffin.di.puffinComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class PermitsActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: PermitsViewModel.Factory

    override val binding: ActivityPermitsBinding by ViewBindingPropertyDelegate(ActivityPermitsBinding::inflate)

    override val injector: (Context) -> Unit = {
        puffinComponent().permitsComponent().inject(this)
    }

    /**
     * Built lazily on first access, which throws if the lateinit factory has not been injected
     * yet.
     */
    private val viewModel: PermitsViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this)
    }

    /**
     * The same adapter instance is passed to both presenters so they work on one list.
     */
    private val adapter = PermitsAdapter()
    private val statePresenter = PermitsStatePresenter()
    private val uiPresenter = PermitsUiPresenter()

    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(4353 to listOf(binding.permits))

    override fun bindUi() {
        displayUp = true
        uiPresenter(binding, adapter)
        // Retry asks the view model to reload, and the result arrives through state.
        binding.errorView.action = { viewModel.refresh() }
    }

    override fun bindVm() {
        // Collects only while the lifecycle is at least STARTED and cancels below that, so states
        // are not rendered while the screen is stopped.
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach { state -> statePresenter(binding, state, adapter) }
            .launchIn(lifecycleScope)
    }
}
