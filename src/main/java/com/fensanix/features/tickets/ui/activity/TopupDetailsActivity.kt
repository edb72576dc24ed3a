/*
 * Shows one topup by placing TopupDetailsFragment in the container and sharing a TopupViewModel
 * with it. The view model is built from the injected factory and the intent's extras. It is
 * reloaded whenever a screen started from here returns RESULT_OK.
 */
package com.fensanix.features.tickets.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.commit
import com.fensanix.features.tickets.di.ticketsComponent
import com.fensanix.features.tickets.ui.fragment.TopupDetailsFragment
import com.fensanix.features.tickets.ui.viewmodel.TopupViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityTopupDetailsBinding
import javax.inject.Inject

/**
 * A topup's details, held by TopupDetailsFragment; the topup id comes in the intent.
 */
class TopupDetailsActivity : BaseActivity() {

    override val injector: (Context) -> Unit = { ticketsComponent().inject(this) }

    override val binding: ActivityTopupDetailsBinding by ViewBindingPropertyDelegate(ActivityTopupDetailsBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: TopupViewModel.Factory

    /**
     * Made here with the intent's extras, which hold the topup id, so the fragment's activity-scoped
     * view model is this one.
     */
    private val viewModel: TopupViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    override fun bindUi() {
        displayUp = true
        setTitle(R.string.topup_title)
    }

    override fun bindVm() {
        // Reading topupId forces the lazy view model to be built here, with the intent's extras,
        // before the fragment can ask for it.
        viewModel.topupId
        // The fragment is added only while the container is empty, so after recreation the
        // restored fragment is kept rather than replaced.
        if (supportFragmentManager.findFragmentById(R.id.fragment_container) == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, TopupDetailsFragment::class.java, null)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A verification started from the details screen may have changed what can be bought.
        if (resultCode == RESULT_OK) viewModel.reload()
    }
}
