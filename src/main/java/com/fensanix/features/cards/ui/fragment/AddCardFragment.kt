/*
 * Card entry screen: the form's validity enables the save button, and saving first asks the user
 * to confirm before passing the card params to the activity-scoped CardViewModel. Two view-model
 * flows are collected only while the view lifecycle is at least started. State shows a progress
 * dialog and locks the button while an add is running. One-off actions either return the saved
 * card or show an error snackbar. The progressDialog field is shared by both collectors and
 * onDestroy, so each of them dismisses whatever dialog is currently showing.
 */
package com.fensanix.features.cards.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.fensanix.features.cards.api.CardsRepository
import com.fensanix.features.cards.ui.viewmodel.CardViewModel
import com.fensanix.features.cards.ui.viewmodel.ViewAction
import com.fensanix.features.checkout.di.CheckoutUiModule
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.ui.baseActivity
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.launch
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityAddCardBinding
import com.fensanix.puffin.di.puffinComponent
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class AddCardFragment : BaseFragment() {
    override val binding: ActivityAddCardBinding by FragmentViewBindingPropertyDelegate(this, ActivityAddCardBinding::inflate)
    /**
     * Fills viewModelFactory; this has to run before viewModel is first read, because the lazy
     * factory lambda reads that lateinit field.
     */
    override val injector: (Context) -> Unit = { puffinComponent(it).cardsComponent().inject(this) }

    @Inject internal lateinit var viewModelFactory: CardViewModel.Factory
    /**
     * Scoped to the host activity, so the same instance and its state outlive this fragment's
     * view.
     */
    private val viewModel: CardViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    /**
     * Null until the first adding state; kept so later emissions and onDestroy can close the
     * dialog.
     */
    private var progressDialog: CustomProgressDialog? = null

    override fun onDestroy() {
        super.onDestroy()
        // Closes a dialog still showing if the fragment is destroyed mid-save.
        progressDialog?.dismiss()
    }

    override fun bindUi() {

        requireActivity().setTitle(str(R.string.card_entry_title))

        // The second callback argument is ignored; the button follows validity alone.
        binding.cardFormView.setCardValidCallback { isValid, _ ->
            binding.saveCardButton.isEnabled = isValid
        }

        binding.saveCardButton.setOnClickListener {
            val cardParams = binding.cardFormView.cardParams
            // Null params mean the form could not build a card, so a validation snackbar is shown
            // and nothing is sent.
            if (cardParams == null) {
                SnackbarUtils.queueSnackbar(
                    snackbar,
                    message = str(R.string.activity_add_card_error_validation),
                    style = SnackbarUtils.Style.Error,
                    length = Snackbar.LENGTH_LONG
                )
            } else {

                // Only the positive button calls doNewCard; cancel just closes the dialog.
                AlertDialog.Builder( requireContext() )
                    .setTitle(R.string.card_check_title)
                    .setMessage(R.string.card_check_text)
                    .setPositiveButton(R.string.card_auth_info_continue) { _, _ -> viewModel.doNewCard(cardParams) }
                    .setNegativeButton(R.string.generic_cancel,null)
                    .show()

            }
        }
    }

    override fun bindVm() {
        // The cast requires the activity to host a NavHostFragment under nav_host_fragment.
        val navHostFragment = baseActivity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController
        viewModel
            .state
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
            progressDialog?.dismiss()
            // Every state first drops the old dialog and re-enables the button, so the button
            // stays locked only while isAdding is true.
            binding.saveCardButton.isEnabled = true
            if (state.isAdding) {
                 // A fresh dialog for each adding state; the previous one was dismissed above, so
                 // at most one is held.
                 progressDialog = CustomProgressDialog(
                    requireContext(),
                    str(R.string.activity_add_card_message_saving)
                ).apply {
                    show()
                }
                 binding.saveCardButton.isEnabled = false
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel
            .getAction()
            .flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { action ->
                progressDialog?.dismiss()
                // Actions other than CardAdded and ActionError are ignored.
                when (action) {
                is ViewAction.CardAdded -> {
                    progressDialog?.dismiss()
                    // Opened to create a new card: hand the saved card back to the calling activity
                    if (arguments?.containsKey("new_card") == true) {
                        // The new card goes back under the "saved_card" extra, then the activity
                        // closes.
                        requireActivity().setResult(Activity.RESULT_OK, Intent().apply { putExtra("saved_card", action.card) })
                        requireActivity().finish()
                    } else {
                        // Returns to manageCardListFragment and keeps it on the stack, since
                        // inclusive is false.
                        navController.popBackStack(R.id.manageCardListFragment, false)
                    }
                }

                is ViewAction.ActionError -> {
                    progressDialog?.dismiss()
                    // Re-enabled here so the user can retry after a failure.
                    binding.saveCardButton.isEnabled = true
                    val throwable = action.throwable

                    when (throwable) {
                        is CardsRepository.Result.AddCardError -> {
                            SnackbarUtils.queueSnackbar(
                                snackbar,
                                message = str(R.string.declined_error_snack_message),
                                style = SnackbarUtils.Style.Error,
                                length = Snackbar.LENGTH_LONG
                            )
                        }

                        is CardsRepository.Result.ResponseError -> {
                            // 417: card declined, offer the checkout module's declined-card screen
                            if(throwable.error.code == 417){
                                // Indefinite so the user has time to tap the action; the server's
                                // error text is used, or the generic message if it is null.
                                SnackbarUtils.queueSnackbar(
                                    snackbar,
                                    message = throwable.error.error
                                        ?: str(R.string.Error_Generic_Server_Error),
                                    actionText = str(R.string.declined_error_snack_button),
                                    actionListener = {
                                        frameworkComponent(this).uiModules().filterIsInstance<CheckoutUiModule>().firstOrNull()?.createDeclinedErrorIntent(requireContext(), "", true)?.launch(requireActivity())

                                    },
                                    style = SnackbarUtils.Style.Error,
                                    length = Snackbar.LENGTH_INDEFINITE
                                )

                            }else{

                                // Any other response code shows the same declined message as
                                // AddCardError.
                                SnackbarUtils.queueSnackbar(
                                    snackbar,
                                    message = str(R.string.declined_error_snack_message),
                                    style = SnackbarUtils.Style.Error,
                                    length = Snackbar.LENGTH_LONG
                                )

                            }
                        }

                        else -> {
                            // Any other throwable shows its localized message, or the generic
                            // server error if that is null.
                            SnackbarUtils.queueSnackbar(
                                snackbar,
                                message = action.throwable.localizedMessage
                                    ?: str(R.string.Error_Generic_Server_Error),
                                style = SnackbarUtils.Style.Error,
                                length = Snackbar.LENGTH_LONG
                            )
                        }
                    }
                }
                else -> {}
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }
}
