/*
 * Applies a registration view state to the account register screen's binding. Each call first puts
 * the screen into a base state: input types and fonts, enabled button, showError(null) on every
 * field, and hidden policy text. State-driven changes then go on top: the button is disabled while
 * loading, a clickable policy notice is built, and one validation error is shown with the keyboard
 * on the field to fix.
 */
package com.fensanix.features.login.ui.view.presenter

import android.text.InputType
import android.text.method.LinkMovementMethod
import android.view.View
import com.fensanix.config.api.ConfigFeatureKey
import com.fensanix.features.login.ui.viewmodel.UserAuthenticationViewModel
import com.fensanix.features.login.ui.viewmodel.UserViewState
import com.fensanix.features.terms.di.TermsUiModule
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.FeatureScope
import com.fensanix.framework.util.font
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.selectEnd
import com.fensanix.framework.util.showKeyboard
import com.fensanix.locales.localeJoinToString
import com.fensanix.locales.str
import com.fensanix.user.R
import com.fensanix.user.databinding.FragmentAccountRegisterBinding
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import lt.neworld.spanner.Spanner
import lt.neworld.spanner.Spans

/**
 * Feature flags injected for the user feature; only registrationPolicyNotice is read, and a
 * missing key counts as off because the check compares against true.
 */
@FeatureScope
internal class RegistrationViewPresenter @Inject constructor(@Named("User") val config: Map<ConfigFeatureKey, @JvmSuppressWildcards Boolean>) :Function2<FragmentAccountRegisterBinding, UserAuthenticationViewModel.ViewState, Unit> {
    override fun invoke(binding: FragmentAccountRegisterBinding, state: UserAuthenticationViewModel.ViewState) {
        binding.username.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        binding.username.editText.typeface = R.font.regular_font.font(binding.root.context)

        binding.password.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.password.editText.typeface = R.font.regular_font.font(binding.root.context)

        binding.confirmPassword.editText.inputType = InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        binding.confirmPassword.editText.typeface = R.font.regular_font.font(binding.root.context)

        // The button and field errors are reset on every call, so later sections only need to
        // switch things on for the current state.
        binding.registerButton.isEnabled = true

        binding.username.showError(null)
        binding.password.showError(null)
        binding.confirmPassword.showError(null)


        if (state.isLoading) {
            binding.registerButton.isEnabled = false
        }

        binding.policyText.visibility = View.GONE
        // The notice appears only when policies is non-null and non-empty and the flag is exactly
        // true; otherwise the text stays hidden.
        state.policies?.let { policies ->
            if (policies.isNotEmpty() &&
                config[ConfigFeatureKey.registrationPolicyNotice] == true) {

                binding.policyText.visibility = View.VISIBLE

                // Sorting the keys fixes the order of titles in the notice and in the span pass,
                // so keys privacy and terms put privacy's title first.
                val names = policies.keys.sorted()

                var spanner = Spanner(
                    str(R.string.registration_policy_notice,
                        names.mapNotNull { name -> policies[name]?.title }.localeJoinToString(Locale.getDefault()))
                )

                names.forEach { name ->
                    val policy = policies[name]
                    // A policy without a title is left out of both the joined text and the links;
                    // one with a title but no href still appears, as plain text.
                    val title = policy?.title ?: return@forEach
                    val link = policies[name]?.href ?: return@forEach
                    // Each span marks the title inside the notice; a tap finds the first
                    // TermsUiModule and launches its terms intent for this link, and does nothing
                    // if there is no module or intent.
                    spanner = spanner.span(title,
                        Spans.underline(),
                        Spans.bold(),
                        Spans.click { view ->
                            frameworkComponent().uiModules().filterIsInstance<TermsUiModule>().firstOrNull()?.createViewTermsIntent(view.context, link)?.launch(view.context)
                        })
                }

                // LinkMovementMethod lets the click spans receive taps.
                binding.policyText.movementMethod = LinkMovementMethod()
                binding.policyText.text = spanner

            }
        }


        (state.viewError as? UserViewState.ValidationError)?.let {
            // Only ValidationError states are handled here; other error kinds and other types
            // leave the fields as they were reset above.
            when (it.error) {
                UserViewState.ValidationError.Type.MismatchPasswords -> {
                    binding.password.showError(str(R.string.mismatch_message))
                    binding.confirmPassword.showError(str(R.string.mismatch_message))

                    binding.confirmPassword.editText.showKeyboard()
                }

                UserViewState.ValidationError.Type.EmptyPasswords -> {
                    // The tip goes to the password field when it is empty, otherwise to the
                    // confirm field.
                    if (binding.password.editText.text.isEmpty()) {
                        binding.password.showError(str(R.string.password_empty_tip))
                        binding.password.editText.showKeyboard()
                    } else {
                        binding.confirmPassword.showError(str(R.string.mismatch_tip))
                        binding.confirmPassword.editText.showKeyboard()
                    }
                }

                UserViewState.ValidationError.Type.ShortPassword -> {
                    // The shorter field gets the error: password 5 and confirm 7 characters flags
                    // only password, and equal lengths flag both, with the keyboard ending on
                    // confirm because it is shown last.
                    if (binding.password.editText.text.length <= binding.confirmPassword.editText.text.length) {
                        binding.password.showError(str(R.string.password_length_tip))
                        binding.password.editText.showKeyboard()
                    }

                    if (binding.confirmPassword.editText.text.length <= binding.password.editText.text.length) {
                        binding.confirmPassword.showError(str(R.string.password_length_tip))
                        binding.confirmPassword.editText.showKeyboard()
                    }
                }

                UserViewState.ValidationError.Type.InvalidUsername -> {
                    binding.username.showError(str(R.string.email_message))
                    binding.username.editText.selectEnd()
                    binding.username.editText.showKeyboard()
                }

                UserViewState.ValidationError.Type.EmptyUsername -> {
                    binding.username.showError(str(R.string.Response_Password_Entry))
                    binding.username.editText.showKeyboard()
                }

                else -> {}
            }
        }
    }
}
