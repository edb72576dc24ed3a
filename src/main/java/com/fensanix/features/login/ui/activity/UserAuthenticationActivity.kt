/*
 * Runs the sign-in flow as one activity hosting a navigation graph of login, register, password
 * recovery and register-preferences screens, driven by a view model. Launch extras choose a
 * starting intent for the view model and may describe a forward intent and an error notice. bindVm
 * collects three view model flows: intents become navigation or the terms screen, a
 * password-requested action shows a success snackbar and pops back, and state drives a progress
 * dialog and, once logged in, finishes the activity. The terms screen's result feeds back into the
 * view model through saveLogin.
 */
package com.fensanix.features.login.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.createGraph
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.fragment
import com.fensanix.features.login.ui.fragment.LoginFragment
import com.fensanix.features.login.ui.fragment.PasswordRecoveryFragment
import com.fensanix.features.login.ui.fragment.RegisterFragment
import com.fensanix.features.login.ui.fragment.RegisterPreferencesFragment
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewAction
import com.fensanix.features.login.ui.viewmodel.UserViewIntent
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.framework.baseApplication
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils.Style
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.hideKeyboard
import com.fensanix.framework.util.launch
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.ActivityUserAccountBinding
import com.fensanix.user.di.userComponent
import com.fensanix.user.util.UserTracker
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class UserAuthenticationActivity : BaseActivity() {
    @Inject
    internal lateinit var viewModelFactory: UserAuthenticationViewModel.Factory
    override val injector: (Context) -> Unit = {
        userComponent(this)
            .loginComponent()
            .inject(this)
    }
    override val binding : ActivityUserAccountBinding by ViewBindingPropertyDelegate(ActivityUserAccountBinding::inflate)
    private val viewModel : UserAuthenticationViewModel by viewModels { StateViewModelFactory(viewModelFactory, this) }
    /**
     * Stays null unless EXTRA_FORWARD_INTENT_CLASS is supplied; finishIntent launches it when set.
     */
    private var forwardIntent : Intent? = null
    /**
     * Keeps the dialog last shown so the next state emission can dismiss it before deciding on a
     * new one.
     */
    private var progressIndicator : CustomProgressDialog? = null

    override fun bindUi() {
        setDisplayUp(true)
        // The sign-in screens; the launch extras are the first screen's arguments.
        navHostFragment.navController.run {
            setGraph(createGraph(startDestination = R.id.loginFragment) {
                fragment<LoginFragment>(R.id.loginFragment)
                fragment<RegisterFragment>(R.id.registerFragment)
                fragment<PasswordRecoveryFragment>(R.id.passwordRecoveryFragment)
                fragment<RegisterPreferencesFragment>(R.id.registerPreferencesFragment)
            }, intent.extras)
        }
    }

    override fun bindArguments(args: Bundle?) {
        // Intent
        if (args?.containsKey(EXTRA_INTENT) == true) {
            // An unrecognised value falls back to a plain Login(). For example, INTENT_LOGIN with
            // no other extras gives Login("", "", false), because missing strings become empty and
            // perform-login defaults to false.
            val intent = when (args[EXTRA_INTENT]) {
                INTENT_LOGIN -> UserViewIntent.Login(
                    args.getString(EXTRA_USERNAME).orEmpty(),
                    args.getString(EXTRA_PASSWORD).orEmpty(),
                    args.getBoolean(EXTRA_PERFORM_LOGIN, false)
                )
                INTENT_REGISTER -> UserViewIntent.Register()
                INTENT_RESET -> UserViewIntent.ResetPassword(
                    args.getString(EXTRA_USERNAME).orEmpty()
                )
                else -> UserViewIntent.Login()
            }

            viewModel.moveTo(intent)
            // Removing the key means a later pass over this same bundle does not move the view
            // model again.
            args.remove(EXTRA_INTENT)
        }

        // Forward intent
        args?.getString(EXTRA_FORWARD_INTENT_CLASS)?.let {
            // The class is resolved by name at runtime, so the string must be a fully qualified
            // class name.
            forwardIntent = Intent(this, Class.forName(it))
                .apply {
                    // NEW_TASK and CLEAR_TOP are combined with a bitwise or into one flags value.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK.or(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
        }
        // These extras attach only when a forward class was also given; otherwise forwardIntent is
        // null and the bundle is ignored.
        args?.getBundle(EXTRA_FORWARD_INTENT_ARGS)?.let {
            forwardIntent?.putExtras(it)
        }

        // Notice
        args?.getString(EXTRA_NOTICE_TEXT)?.let {
            SnackbarUtils.queueSnackbar(
                snackbar,
                message = it,
                style = Style.Error
            )
            // Removed after queueing so the same notice is not queued twice from this bundle.
            args.remove(EXTRA_NOTICE_TEXT)
        }
    }

    /**
     * On the login and register preferences screens, back closes the activity instead of
     * using the default back behavior.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        // A null current destination falls through to the default back behaviour.
        when (navController.currentDestination?.id) {
            R.id.loginFragment, R.id.registerPreferencesFragment -> {
                finish()
            }
            else -> {
                super.onBackPressed()
            }
        }
    }

    override fun bindVm() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        // flowWithLifecycle collects only while the lifecycle is at least STARTED and restarts
        // collection when it returns there.
        viewModel.intent
            .flowWithLifecycle(lifecycle)
            .onEach { navIntent ->
                // Already on the requested destination
                if (navIntent.dest == navController.currentDestination?.id) return@onEach

                when (navIntent) {
                    is UserViewIntent.Login -> {
                        // The current screen is popped before navigating, so going to login
                        // replaces that screen instead of stacking on top of it.
                        navController.popBackStack()
                        navController.navigate(navIntent.dest, bundleOf(
                            EXTRA_USERNAME to navIntent.username,
                            EXTRA_PASSWORD to navIntent.password,
                            EXTRA_PERFORM_LOGIN to navIntent.performLogin
                        ))
                    }
                    is UserViewIntent.Register -> {
                        navController.navigate(navIntent.dest, bundleOf(
                            EXTRA_USERNAME to navIntent.username,
                            EXTRA_PASSWORD to navIntent.password,
                        ))
                    }
                    is UserViewIntent.ResetPassword -> {
                        navController.navigate(navIntent.dest, bundleOf(
                            EXTRA_USERNAME to navIntent.username,
                        ))
                    }
                    is UserViewIntent.ShowTerms -> {
                        currentFocus?.hideKeyboard()
                        // Terms open in a separate activity whose class the terms UI module
                        // provides; the outcome arrives in termsResult.
                        termsResult.launch(Intent(this, userComponent(this).termsUiModule().entryClass))
                    }
                    is UserViewIntent.ShowPreferences -> {
                        // Preferences take no arguments; any other intent type is ignored.
                        navController.navigate(navIntent.dest)
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)

        viewModel.action
            .flowWithLifecycle(lifecycle)
            .onEach { action ->
                if (action is UserViewAction.PasswordRequested) {
                    SnackbarUtils.queueSnackbar(
                snackbar,
                        message = str(R.string.Response_Password_Recovery),
                        style = Style.Success
                    )
                    // After a recovery request succeeds, the current screen is popped, so the user
                    // leaves it once the snackbar is queued.
                    navController.popBackStack()
                }
            }
            .launchIn(lifecycleScope)

        viewModel.state
            .flowWithLifecycle(lifecycle)
            .onEach {
                // Dismissing on every emission keeps at most one dialog up and clears it once
                // loading ends.
                progressIndicator?.dismiss()

                if (it.isLoading) {
                    currentFocus?.hideKeyboard()
                    // Registering and LoggingIn get their own text, and any other non-null
                    // loadingState gets the generic text. A null loadingState yields no dialog
                    // even while isLoading is true.
                    progressIndicator = when (it.loadingState) {
                        is UserViewState.Registering -> CustomProgressDialog(this, str(R.string.registering))
                        is UserViewState.LoggingIn -> CustomProgressDialog(this, str(R.string.signing_in))
                        else -> it.loadingState?.let {
                            CustomProgressDialog(this, str(R.string.generic_loading))
                        }
                    }
                    progressIndicator?.show()
                }

                if (it.isLoggedIn) {
                    currentFocus?.hideKeyboard()
                    // The login is tracked only when the loaded user has a userId; shortcuts are
                    // refreshed and the activity finishes either way.
                    it.loadedUser?.userId?.let { userId ->
                        UserTracker.trackLoginAttempt(success = true, userId = userId)
                    }
                    baseApplication.updateAppShortcuts()
                    finishIntent()
                }
            }
            .launchIn(lifecycleScope)
    }

    private fun finishIntent() {
        // Runs the forward intent through the framework launch extension if one was built, then
        // always closes this activity.
        forwardIntent?.launch(this)
        finish()
    }

    //region Result Launchers
    private val termsResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val navHostFragment = supportFragmentManager.findFragmentById(
                R.id.nav_host_fragment
            ) as NavHostFragment

            // Passes true only when the user is on the register screen, so saveLogin can tell a
            // registration from a login.
            viewModel.saveLogin(
                navHostFragment.navController.currentDestination?.id == R.id.registerFragment
            )
        } else {
            // Any result other than RESULT_OK, including a cancel, only shows this error, and
            // saveLogin is not called.
            SnackbarUtils.queueSnackbar(
                snackbar,
                message = R.string.accept_terms_to_continue,
                style = Style.Error,
            )
        }
    }
    //endregion

    companion object {
        /**
         * These keys are read from launch extras and also used as argument names in the bundles
         * built in bindVm.
         */
        const val EXTRA_INTENT = "extra.intent"
        const val EXTRA_USERNAME = "extra.username"
        const val EXTRA_PASSWORD = "extra.password"
        const val EXTRA_PERFORM_LOGIN = "extra.perform_login"

        const val EXTRA_FORWARD_INTENT_CLASS = "extra.forward_intent_class"
        const val EXTRA_FORWARD_INTENT_ARGS = "extra.forward_intent_args"
        const val EXTRA_NOTICE_TEXT = "extra.notice"

        /**
         * Values expected under EXTRA_INTENT; each maps to one UserViewIntent in bindArguments.
         */
        const val INTENT_LOGIN = "intent.login"
        const val INTENT_REGISTER = "intent.register"
        const val INTENT_RESET = "intent.reset"
    }
}
