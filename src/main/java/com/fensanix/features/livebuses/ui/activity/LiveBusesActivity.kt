/*
 * Hosts the live buses screen for one stop. The feature component injects the view model factory.
 * The view model is created lazily from that factory, with this activity as saved-state owner and
 * the intent extras as its starting state.
 */
package com.fensanix.features.livebuses.ui.activity

import android.content.Context
import androidx.activity.viewModels
import com.fensanix.features.livebuses.di.liveBusesComponent
import com.fensanix.features.livebuses.ui.viewmodel.LiveBusesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.moose.databinding.ActivityLiveBusesBinding
import javax.inject.Inject

/**
 * Hosts the live buses map of one stop; its view model is shared with the map.
 */
class LiveBusesActivity : BaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: LiveBusesViewModel.Factory

    override val injector: (Context) -> Unit = { it.liveBusesComponent().inject(this) }

    override val binding by ViewBindingPropertyDelegate(ActivityLiveBusesBinding::inflate)

    /**
     * The intent extras name the stop and its vehicles link.
     */
    private val viewModel: LiveBusesViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    override fun bindUi() {
        displayUp = true
        // Creating the view model here starts loading the stop before the map fragment asks for it.
        viewModel.getViewState()
    }
}
