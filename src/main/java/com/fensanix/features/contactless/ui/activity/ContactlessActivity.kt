/*
 * Hosts the contactless screens. bindUi installs the navigation graph and wires the toolbar and
 * drawer, bindArguments applies the route and newSource extras, and bindVm collects the view
 * model's state and one-shot actions while resumed. State and action handlers, onResume and
 * onDestroy all share tokeniserJob, which polls tokenisation, and progress, the single loading
 * dialog. A Tokenise action cancels polling and opens the form URL; the next onResume restarts
 * polling if the state still says tokenising.
 */
package com.fensanix.features.contactless.ui.activity

import android.content.Context
import android.os.Bundle
import androidx.activity.viewModels
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupActionBarWithNavController
import com.fensanix.features.contactless.ui.viewmodel.ContactlessViewModel
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.navigationdrawer.activity.NavigationDrawerBaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.openUrl
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityContactlessBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.navigation.contactlessGraph
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

class ContactlessActivity : NavigationDrawerBaseActivity() {

    @Inject
    internal lateinit var viewModelFactory: ContactlessViewModel.Factory
    /**
     * The lambda runs lazily on first access and reads viewModelFactory, so touching viewModel
     * before injection throws an UninitializedPropertyAccessException. The intent extras become
     * the default saved-state arguments.
     */
    private val viewModel: ContactlessViewModel by viewModels {
        StateViewModelFactory(
            assistedFactory = viewModelFactory,
            owner = this,
            defaultArgs = intent.extras
        )
    }

    /**
     * Only this Job's children are ever cancelled; the Job itself stays referenced until
     * checkTokenisation replaces it.
     */
    internal var tokeniserJob: Job? = null

    /**
     * This tracks at most one dialog, and it is always replaced through setProgress so the
     * previous one is dismissed first.
     */
    private var progress: CustomProgressDialog? = null

    override val injector: (Context) -> Unit = { puffinComponent().contactlessComponent().inject(this) }
    override val binding: ActivityContactlessBinding by ViewBindingPropertyDelegate(ActivityContactlessBinding::inflate)

    override fun onResume() {
        super.onResume()
        // This cancels any earlier check before a new one may start, so two checks never poll at
        // once after returning from the form URL.
        tokeniserJob?.cancelChildren()

        // This dismisses any stale dialog; bindVmState shows a fresh one if the state is still
        // tokenising.
        setProgress(null)
        if (viewModel.viewState.isTokenising)
            tokeniserJob = viewModel.checkTokenisation()
    }

    override fun onDestroy() {
        super.onDestroy()
        tokeniserJob?.cancelChildren()
    }

    override fun bindArguments(args: Bundle?) {
        if (args?.containsKey("route") == true) {
            val route = args.getInt("route")
            // A value of -1 means no route is requested.
            if (route != -1)
                (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController.navigate(route)
        }

        // This matches only a Boolean true. Removing the key after queuing keeps the snackbar from
        // repeating if this Bundle is bound again.
        if (args?.get("newSource") == true) {
            SnackbarUtils.queueSnackbar(
                snackbar,
                str(R.string.contactless_source_added),
                SnackbarUtils.Style.Success
            )
            args.remove("newSource")
        }
    }

    override fun bindUi() {
        val navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        navController.graph = navController.contactlessGraph()
        setupActionBarWithNavController(navController, getNavigationDrawer())
        toolbar?.setNavigationOnClickListener {
            // displayUp is false only on sourcesListFragment, so there the navigation icon opens
            // the drawer instead.
            if (displayUp)
                super.onBackPressed()
            else
                openDrawer()
        }

        var lastDestinationId: Int? = null
        navController.addOnDestinationChangedListener { _, destination, _ ->
            displayUp = destination.id != R.id.sourcesListFragment
            if (!displayUp)
                setToolbarHighlight(false)

            // The last destination seen by this listener is the screen being left; reselecting the
            // same destination keeps the single selection.
            val previousId = lastDestinationId
            lastDestinationId = destination.id
            // Moving from chargesFragment to sourcesListFragment clears the selection, while
            // entering chargesFragment keeps it. The first destination, where previousId is null,
            // never clears.
            if (destination.id != R.id.chargesFragment && previousId != null && previousId != destination.id)
                viewModel.clearSingle()

            // The drawer can be swiped open only on the root sources list.
            getNavigationDrawer().setDrawerLockMode(
                if (destination.id == R.id.sourcesListFragment)
                    DrawerLayout.LOCK_MODE_UNLOCKED
                else
                    DrawerLayout.LOCK_MODE_LOCKED_CLOSED
            )
        }
    }

    override fun bindVm() {
        lifecycleScope.launch {
            // Both collectors are children of this coroutine and run concurrently. Each pauses
            // below RESUMED and restarts on resume.
            viewModel.state.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.RESUMED
            ).onEach { state ->
                bindVmState(state)
            }.launchIn(this)

            viewModel.action.flowWithLifecycle(
                lifecycle,
                Lifecycle.State.RESUMED
            ).onEach { action ->
                when(action) {
                    is ContactlessViewModel.ViewAction.Tokenise -> {
                        // Polling stops before leaving for the form; onResume restarts it if
                        // tokenisation is still pending.
                        tokeniserJob?.cancelChildren()
                        action.formUrl.openUrl(this@ContactlessActivity)
                    }
                    is ContactlessViewModel.ViewAction.ApiError -> {
                        setProgress(null)
                        // The dialog is dismissed even when there is no error to show.
                        action.error?.showSnackbar(this@ContactlessActivity)
                    }
                    is ContactlessViewModel.ViewAction.TokenisedCardError -> {
                        setProgress(null)
                        action.error.showSnackbar(this@ContactlessActivity)
                    }
                    is ContactlessViewModel.ViewAction.TokenisedCardDeleted -> {
                        setProgress(null)
                        SnackbarUtils.queueSnackbar(
                            snackbar,
                            str(R.string.contactless_source_deleted),
                            SnackbarUtils.Style.Success
                        )
                    }
                    else -> {}
                }
            }.launchIn(this)
        }
    }

    /** Shows progress while a card is being tokenised. */
    private fun bindVmState(state: ContactlessViewModel.ViewState) {
        // The null check keeps repeated tokenising states from stacking dialogs. A deleting state
        // leaves any current dialog in place.
        if (state.isTokenising) {
            if (progress == null) showTokenisationProgress()
        } else if (!state.isDeleting) {
            setProgress(null)
        }
    }

    internal fun showTokenisationProgress() {
        setProgress(
            CustomProgressDialog(
                this,
                str(R.string.generic_loading)
            )
        )
        // This is non-null because setProgress has just assigned it.
        progress!!.show()
    }

    // Dismisses the currently shown dialog before replacing it
    private fun setProgress(value: CustomProgressDialog?) {
        progress?.dismiss()
        progress = value
    }
}
