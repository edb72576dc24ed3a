/*
 * Coverage screen activity: it injects itself through the puffin coverage component, turns on up
 * navigation, and collects its view model's state.
 */
package com.fensanix.features.coverage.ui.activity

import android.content.Context
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.coverage.ui.viewmodel.CoverageViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.puffin.databinding.ActivityCoverageBinding
import com.fensanix.puffin.di.puffinComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn

class CoverageActivity : BaseActivity() {

    override val injector: (Context) -> Unit = {
        puffinComponent(it)
            .coverageComponent()
            .inject(this@CoverageActivity)
    }

    @Inject
    internal lateinit var viewModelFactory: CoverageViewModel.Factory

    /**
     * Created lazily on first access, so viewModelFactory must already be injected by then, or the
     * lateinit read throws; the activity and its intent extras go to StateViewModelFactory.
     */
    private val viewModel: CoverageViewModel by viewModels(
        factoryProducer = {
            StateViewModelFactory(
                viewModelFactory,
                this,
                intent.extras
            )
        }
    )

    override val binding: ActivityCoverageBinding by ViewBindingPropertyDelegate(ActivityCoverageBinding::inflate)

    override fun bindUi() {
        super.bindUi()
        displayUp = true
    }

    override fun bindVm() {
        // flowWithLifecycle stops collecting when the lifecycle drops below STARTED and restarts
        // it afterwards; nothing is done with the emitted values here.
        viewModel.state.flowWithLifecycle(lifecycle).launchIn(lifecycleScope)
    }
}
