/*
 * Shows one vehicle's trip. onCreate adds the map and list fragments on a first start, and bindUi
 * swaps in the line's own toolbar. bindVm renders the shared view model's state into the progress
 * bar, the content, the error view and the toolbar. The view model starts from the intent extras,
 * so the fragments that take it from this activity see the same journey.
 */
package com.fensanix.features.linejourney.ui.activity

import android.content.Context
import androidx.activity.viewModels
import androidx.core.view.isVisible
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.linejourney.di.lineJourneyComponent
import com.fensanix.features.linejourney.ui.view.presenter.ToolbarPresenter
import com.fensanix.features.linejourney.ui.viewmodel.LineJourneyViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.databinding.ActivityJourneyBinding
import com.fensanix.moose.databinding.IncludeJourneyToolbarBinding
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import com.fensanix.moose.R
import com.fensanix.features.linejourney.ui.fragment.LineJourneyMapFragment
import com.fensanix.features.linejourney.ui.fragment.LineJourneyListFragment
import android.os.Bundle

/**
 * One vehicle's trip along its line: its stops in a list under the map of its route. The list and
 * map fragments share this activity's view model.
 */
class LineJourneyActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: LineJourneyViewModel.Factory

    override val injector: (Context) -> Unit = { it.lineJourneyComponent().inject(this) }

    override val binding by ViewBindingPropertyDelegate(ActivityJourneyBinding::inflate)

    /**
     * The intent extras (journey link and stops) are the view model's first saved state.
     */
    private val viewModel: LineJourneyViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    private val toolbarPresenter = ToolbarPresenter()
    /**
     * Assigned only in bindUi and read by the state collector in bindVm, so bindUi must run before
     * the first state arrives.
     */
    private lateinit var journeyToolbar: IncludeJourneyToolbarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map fragment reaches for the activity's bottom sheet as soon as its view exists, so
        // both fragments are added once the content view is in place (a recreated activity gets
        // them back from the fragment manager).
        if (savedInstanceState == null) {
            // commitNow applies both replacements before onCreate returns, so the fragments exist
            // once setup goes on.
            supportFragmentManager.beginTransaction()
                .replace(R.id.map_fragment, LineJourneyMapFragment())
                .replace(R.id.list_fragment, LineJourneyListFragment())
                .commitNow()
        }
    }

    override fun bindUi() {
        // The line's own toolbar replaces the activity's.
        journeyToolbar = IncludeJourneyToolbarBinding.inflate(layoutInflater, appbarLayout, false)
        toolbar?.isVisible = false
        appbarLayout.addView(journeyToolbar.root, 0)
        journeyToolbar.journeyToolbarBack.setOnClickListener { finish() }
    }

    override fun bindVm() {
        // Collects only while the activity is at least started, and starts collecting again each
        // time it is started.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach { state ->
                binding.progress.isVisible = state.isLoading
                binding.content.isVisible = state.journey != null
                // Cleared on every state, so a state without an error removes the one shown
                // before. The retry action runs initialise again.
                binding.errorView.clearError()
                state.error?.error?.let { error -> binding.errorView.setError(error) { viewModel.initialise() } }
                state.journey?.let { toolbarPresenter(this, journeyToolbar.root, it.lineTitle, it.lineColours) }
            }
            .launchIn(lifecycleScope)
    }
}
