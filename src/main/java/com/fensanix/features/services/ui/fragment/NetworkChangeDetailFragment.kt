/*
 * Shows the detail of one network change. bindArguments reads "change_href", keeps it for the
 * error view's retry action and asks ServicesViewModel to load it. bindVm collects the view
 * model's state only while the view lifecycle is at least started. Each emission marks the host
 * activity as non-root, sets the title and hands the state to ChangeViewPresenter, which renders
 * it into the binding. The presenter call casts the activity to ServicesActivity without a
 * fallback.
 */
package com.fensanix.features.services.ui.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.services.ui.activity.ServicesActivity
import com.fensanix.features.services.ui.view.presenter.ChangeViewPresenter
import com.fensanix.features.services.ui.viewmodel.ServicesViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.moose.R
import com.fensanix.moose.databinding.FragmentNetworkchangeDetailBinding
import com.fensanix.moose.di.mooseComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NetworkChangeDetailFragment : BaseFragment() {

    /**
     * The view model is created lazily from this factory when bindArguments first reads it, so
     * injection has to have run by then.
     */
    @Inject
    internal lateinit var viewModelFactory: ServicesViewModel.Factory

    /* Injector */
    override val injector: (Context) -> Unit = { mooseComponent(it).servicesComponent().inject(this) }

    override val binding: FragmentNetworkchangeDetailBinding by FragmentViewBindingPropertyDelegate(this, FragmentNetworkchangeDetailBinding::inflate)

    /* View Model */
    private val viewModel: ServicesViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }

    /* Presenter */
    private val presenter = ChangeViewPresenter()

    /* Href of the network change being shown, reused when retrying */
    private var href: String = ""

    override fun bindArguments(args: Bundle?) {
        super.bindArguments(args)
        // A missing argument leaves href empty, and that empty value is still passed to
        // viewNetworkChange.
        href = args?.getString("change_href") ?: ""
        viewModel.viewNetworkChange(href)
    }

    override fun bindUi() {
        /* Hide alerts */
        baseActivity.appbarLayout.findViewById<View>(R.id.alert_container)?.visibility = View.GONE

        /* Error action */
        binding.errorView.action = {
            viewModel.viewNetworkChange(href)
        }
    }

    override fun bindVm() {
        /* State calls */
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach {
            (requireActivity() as? ServicesActivity)?.isRoot = false
            // Each state emission sets isRoot to false, which through the ServicesActivity setter
            // switches the toolbar to up navigation and locks the drawer closed.
            baseActivity.title = str(R.string.networkchange_title)
            presenter.invoke(
                    requireActivity() as ServicesActivity,
                    binding,
                    viewModel,
                    it
            )
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
