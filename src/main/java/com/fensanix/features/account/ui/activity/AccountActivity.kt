/*
 * Hosts the account-management screens in one activity. bindUi builds a navigation graph of four
 * fragment destinations, and bindVm collects two view-model flows. The action flow drives progress
 * dialogs, snackbars and the delete-account logout, and the intent flow hands each navigation
 * request to the nav host's controller. Both collectors pass through flowWithLifecycle, so
 * emissions are handled only while the activity's lifecycle is active. The progress property is
 * the shared UI state: each request action replaces the dialog, and NoOp clears it.
 */
package com.fensanix.features.account.ui.activity

import android.content.Context
import androidx.activity.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.fensanix.features.account.ui.fragment.AccountManageFragment
import com.fensanix.features.account.ui.fragment.ChangeEmailFragment
import com.fensanix.features.account.ui.fragment.DeleteAccountFragment
import com.fensanix.features.account.ui.fragment.PasswordResetFragment
import com.fensanix.api.ApiResponse
import com.fensanix.features.account.ui.viewmodel.AccountViewModel
import com.fensanix.features.account.ui.viewmodel.AccountViewModel.Intent
import com.fensanix.features.account.ui.viewmodel.AccountViewModel.ViewAction
import com.fensanix.features.login.di.LoginUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityManageAccountBinding
import com.fensanix.user.di.userComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class AccountActivity : BaseActivity() {
    // Replacing the dialog dismisses the one currently shown
    var progress: CustomProgressDialog? = null
        set(value) {
            // Assigning null, as NoOp does, only dismisses the current dialog and leaves none
            // stored.
            field?.dismiss()
            field = value
        }

    @Inject internal lateinit var viewModelFactory: AccountViewModel.Factory
    /**
     * Resolved lazily on first access, which reads viewModelFactory, so injection must have run by
     * then or the lateinit access throws.
     */
    private val viewModel: AccountViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }
    override val binding by ViewBindingPropertyDelegate(ActivityManageAccountBinding::inflate)
    override val injector: (Context) -> Unit = { userComponent().accountComponent().inject(this) }

    override fun bindVm() {
        // Results of account requests arrive here. A response action does not clear progress, so
        // its dialog stays until a NoOp or another request replaces it.
        viewModel.action
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    is ViewAction.NoOp -> progress = null
                    is ViewAction.NotLoggedIn -> finish()
                    is ViewAction.UsernameChangeRequested ->
                        displayProgressDialog(str(R.string.update_account_progress_text))
                    is ViewAction.AccountDeleteRequested ->
                        displayProgressDialog(str(R.string.delete_account_progress_text))
                    is ViewAction.RecoveryRequested ->
                        displayProgressDialog(str(R.string.sending_password_reset_email))
                    is ViewAction.AccountRecovered ->
                        displayResponseAndPop(
                            successText = str(R.string.Response_Password_Recovery),
                            error = action.error
                        )
                    is ViewAction.EmailChanged ->
                        displayResponseAndPop(
                            successText = str(R.string.account_update_email_success),
                            error = action.error
                        )
                    is ViewAction.AccountDeleted -> {
                        // On failure, only the error snackbar is shown and return@onEach ends
                        // handling of this emission, so the activity stays open and no logout
                        // happens.
                        action.error?.let { error ->
                            error.showSnackbar(this)
                            return@onEach
                        }
                        finish()
                        // The success message goes to framework prefs rather than this activity's
                        // snackbar, because the activity has just been finished.
                        frameworkComponent().frameworkPrefs()
                            .addLaunchToast(
                                str(R.string.account_delete_success),
                                SnackbarUtils.Style.Success
                            )
                        // Only the first registered LoginUiModule is used, and if none is
                        // registered the logout and restart are skipped without error.
                        frameworkComponent().uiModules()
                            .filterIsInstance<LoginUiModule>()
                            .firstOrNull()
                            ?.logoutAndRestart()
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        // The nav controller is looked up again on each emission, and the cast fails if
        // nav_host_fragment is not a NavHostFragment.
        viewModel.intent
            .flowWithLifecycle(lifecycle)
            .onEach { intent ->
                val navController = supportFragmentManager
                    .findFragmentById(R.id.nav_host_fragment)
                    .let { it as NavHostFragment }
                    .navController
                when (intent) {
                    is Intent.ManageAccount -> navController.navigate(intent.dest)
                    is Intent.ChangeEmail -> navController.navigate(intent.dest)
                    is Intent.DeleteAccount -> navController.navigate(intent.dest)
                    is Intent.ResetPassword -> navController.navigate(intent.dest)
                }
            }
            .launchIn(lifecycleScope)
    }

    override fun bindUi() {
        displayUp = true
        navHostFragment.navController.run {
            // Destination IDs here must match the dest values carried by the view model's intents.
            // PasswordResetFragment is registered under passwordRecoveryFragment.
            graph = createGraph(startDestination = R.id.accountManageFragment) {
                fragment<AccountManageFragment>(R.id.accountManageFragment)
                fragment<ChangeEmailFragment>(R.id.changeEmailFragment)
                fragment<PasswordResetFragment>(R.id.passwordRecoveryFragment)
                fragment<DeleteAccountFragment>(R.id.deleteAccountFragment)
            }
        }
        // The toolbar may be absent, in which case no up handling is installed.
        toolbar?.setNavigationOnClickListener {
            val navController = supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment)
                .let { it as NavHostFragment }
                .navController
            // A missing current destination is treated as the start screen, so the activity
            // finishes instead of popping an empty stack.
            val id = navController.currentDestination?.id ?: R.id.accountManageFragment
            when (id) {
                R.id.accountManageFragment -> finish()
                else -> navController.popBackStack()
            }
        }
    }

    private fun displayProgressDialog(text: String) {
        progress = CustomProgressDialog(this, text)
        progress?.show()
    }

    /**
     * On error the user stays on the current form with a snackbar. On success the stack is popped
     * back to the manage screen; for example [manage, changeEmail] becomes [manage].
     */
    private fun displayResponseAndPop(successText: String, error: ApiResponse.Error? = null) {
        if (error != null) {
            error.showSnackbar(this)
        } else {
            val navController = supportFragmentManager
                .findFragmentById(R.id.nav_host_fragment)
                .let { it as NavHostFragment }
                .navController
            SnackbarUtils.queueSnackbar(snackbar, successText, SnackbarUtils.Style.Success)
            // inclusive is false, so accountManageFragment itself stays on the stack as the
            // visible screen.
            navController.popBackStack(R.id.accountManageFragment, false)
        }
    }
}
