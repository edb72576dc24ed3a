/*
 * Hosts the notification preferences screen, with the presenter and view-model factory supplied
 * through notificationComponent and the view model built from them and the intent extras. bindUi
 * wires the sign-in button to a login intent, and bindVm collects two view-model flows only while
 * the lifecycle is at least STARTED. One-shot actions trigger permission requests, a rationale
 * dialog, or the rollback of a failed toggle, while each distinct state is passed to the presenter
 * to render. The injector must run before viewModel or prefPresenter is first read, because both
 * depend on lateinit fields.
 */
package com.fensanix.notifications.ui.activity

import android.content.Context
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.framework.framework
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.showSnackbar
import com.fensanix.locales.str
import com.fensanix.notifications.R
import com.fensanix.notifications.databinding.ActivityNotificationPreferencesBinding
import com.fensanix.notifications.databinding.StubPreferenceItemBinding
import com.fensanix.notifications.di.NotificationUiModule
import com.fensanix.notifications.di.notificationComponent
import com.fensanix.notifications.ui.view.presenter.NotificationStatePresenter
import com.fensanix.notifications.ui.viewmodel.NotificationSettingsViewModel
import com.fensanix.notifications.ui.viewmodel.ViewAction
import com.fensanix.notifications.ui.viewmodel.ViewState
import com.google.android.material.button.MaterialButton
import dev.shreyaspatil.permissionFlow.utils.registerForPermissionFlowRequestsResult
import javax.inject.Inject
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class NotificationSettingsActivity : BaseActivity() {

    @Inject
    internal lateinit var prefPresenter: NotificationStatePresenter

    @Inject
    internal lateinit var viewModelFactory: NotificationSettingsViewModel.Factory

    /**
     * The viewModels delegate is lazy, so this factory lambda runs on first access; if
     * viewModelFactory has not been injected by then, the lateinit read throws.
     */
    private val viewModel: NotificationSettingsViewModel by viewModels {
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }

    /**
     * Kept as a field so one launcher serves every RequestPermission action.
     */
    private val permissionLauncher =
        registerForPermissionFlowRequestsResult()

    override val binding: ActivityNotificationPreferencesBinding by ViewBindingPropertyDelegate(
        ActivityNotificationPreferencesBinding::inflate
    )

    override val injector: (Context) -> Unit = {
        notificationComponent().inject(this)
    }

    // Inset type mask applied as padding to both containers
    override val insetPaddingViews: Map<Int, List<View>>
        get() = mapOf(4353 to binding.run {
            listOf(
                loggedOutContainer,
                preferenceContainer,
            )
        })

    override fun bindUi() {
        setDisplayUp(true)

        binding.actionSignin.setOnClickListener { view ->
            val button = view as MaterialButton
            // Uses the first registered LoginUiModule; with none registered, firstOrNull yields
            // null and the click does nothing.
            val loginUiModule =
                framework(this).uiModules().filterIsInstance<LoginUiModule>()
                    .firstOrNull()
            loginUiModule?.createLoginIntent(button.context)?.launch(button.context)
        }
    }

    override fun bindVm() {
        viewModel.action
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    is ViewAction.RequestPermission -> {
                        // Only the single notification permission is requested.
                        permissionLauncher.launch(arrayOf(NotificationUiModule.NOTIFICATION_PERMISSION))
                    }
                    is ViewAction.PermissionDenied -> showPermissionRationale()
                    is ViewAction.RequestFailed -> {
                        // A failed request sets that preference's switch back to the value the
                        // view model restored (the one before the change) so the toggle does not
                        // show a change that was not applied; views are found by the preference id
                        // stored as their tag, and a missing view is skipped.
                        binding.preferenceContainer
                            .findViewWithTag<View>(action.pref.id)
                            ?.let { prefView ->
                                StubPreferenceItemBinding.bind(prefView).prefSwitch.isChecked =
                                    action.pref.checked
                            }
                        // The snackbar is shown after the switch is reset, so the user sees the
                        // reverted value together with the error.
                        action.error.showSnackbar(snackbar)
                    }
                    else -> {
                        // No-op
                    }
                }
            }
            .launchIn(lifecycleScope)
        // distinctUntilChanged sits downstream of flowWithLifecycle, so it remembers the last
        // rendered state across stop/start cycles. For example, if the same state is re-emitted
        // when collection resumes after the screen returns to the foreground, it is not rendered a
        // second time.
        viewModel.state
            .flowWithLifecycle(lifecycle)
            .distinctUntilChanged()
            .onEach { state -> prefPresenter.invoke(binding, viewModel, state) }
            .launchIn(lifecycleScope)
    }

    /**
     * The only button opens the device settings intent from the notification UI module; the dialog
     * has no negative button, so declining means dismissing it.
     */
    private fun showPermissionRationale() {
        AlertDialog.Builder(this)
            .setTitle(str(R.string.notification_permission_rationale_title))
            .setMessage(str(R.string.notification_permission_rationale_body))
            .setPositiveButton(
                R.string.common_got_to_device_settings
            ) { _, _ ->
                notificationComponent().notificationUiModule()
                    .createDeviceSettingsIntent()
                    .launch(this)
            }
            .show()
    }
}
