/*
 * Hosts the subscriptions navigation graph and turns view-model actions into UI feedback.
 * Dependencies are injected through the injector. The view model is then built from the injected
 * factory and the intent extras. Actions are collected only while the activity is at least
 * RESUMED. Each action shows a progress dialog or a snackbar, and the progress property keeps at
 * most one dialog open.
 */
package com.fensanix.features.subscriptions.ui.activity

import android.content.Context

import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import com.fensanix.features.subscriptions.ui.viewmodel.SubscriptionsViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivitySubscriptionsBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.navigation.subscriptionsGraph

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class SubscriptionsActivity : BaseActivity() {

    override val injector: (Context) -> Unit = { puffinComponent(this).subscriptionsComponent().inject(this) }
    override val binding: ActivitySubscriptionsBinding by ViewBindingPropertyDelegate(ActivitySubscriptionsBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: SubscriptionsViewModel.Factory

    /**
     * The view model is created lazily on first access. That access must come after injection,
     * because reading the lateinit viewModelFactory earlier throws.
     */
    private val viewModel: SubscriptionsViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    /**
     * Assigning a new value dismisses the current dialog first. Setting null closes any open
     * dialog, and a new dialog replaces the old one.
     */
    private var progress: CustomProgressDialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    override fun bindUi() {
        navHostFragment.navController.run { graph = subscriptionsGraph() }
        displayUp = true
    }

    /**
     * The collection pauses when the lifecycle drops below RESUMED and restarts when it returns to
     * RESUMED.
     */
    override fun bindVm() {
        viewModel.action
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { action ->
                progress = null
                // Progress was cleared just above for every action. So the cancelling dialog
                // closes as soon as SubscriptionCancelled, ApiError or NoOp arrives.
                when (action) {
                    is SubscriptionsViewModel.ViewAction.NoOp -> {
                        progress = null
                    }
                    is SubscriptionsViewModel.ViewAction.CancelSubscription -> {
                        // The dialog is stored in progress so the next action can dismiss it.
                        progress = CustomProgressDialog(this, str(R.string.subscriptions_cancelling)).apply {
                            show()
                        }
                    }
                    is SubscriptionsViewModel.ViewAction.SubscriptionCancelled -> {
                        SnackbarUtils.queueSnackbar(snackbar, str(R.string.subscriptions_cancelled_success), SnackbarUtils.Style.Success)
                    }
                    is SubscriptionsViewModel.ViewAction.ApiError -> {
                        // The error displays its own snackbar, using this activity as host.
                        action.error.showSnackbar(this)
                    }
                }
            }
            .launchIn(lifecycleScope)
    }
}
