/*
 * Drives one requirement's verification screen from the view model shared with the host activity.
 * Two flows are collected while the view is at least started. The state flow rebuilds the
 * explanation or step rows and the picture on each emission. The action flow swaps the begin
 * button with its progress indicator while a request runs. The begin button asks the view model to
 * start the selected requirement, and a step's action button hands off to VerificationActivity,
 * which must be the host.
 */
package com.fensanix.features.verification.ui.fragment

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fensanix.api.features.ticketing.verifications.StepStatus
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.WorkflowStep
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.features.verification.ui.adapter.viewholder.VerificationPictureViewHolder
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel.ViewAction
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseFragment
import com.fensanix.framework.util.FragmentViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.FragmentVerificationProcessBinding
import com.fensanix.puffin.databinding.StubVerificationCompletedStepBinding
import com.fensanix.puffin.databinding.StubVerificationNextStepBinding
import com.fensanix.puffin.di.puffinComponent
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

/**
 * One requirement's process: what it asks for and a button to begin, then, once begun, the steps of
 * its workflow with each one's action (a photo, the locations, a resent email).
 */
class VerificationProcessFragment : BaseFragment() {

    @Inject
    internal lateinit var viewModelFactory: VerificationsViewModel.Factory

    private val viewModel: VerificationsViewModel by activityViewModels { StateViewModelFactory(viewModelFactory, this) }

    override val binding: FragmentVerificationProcessBinding by FragmentViewBindingPropertyDelegate(this, FragmentVerificationProcessBinding::inflate)

    override val injector: (Context) -> Unit = { it.puffinComponent().verificationComponent().inject(this) }

    override fun bindUi() {
        binding.refreshContainer.setOnRefreshListener { viewModel.refresh() }
        binding.errorView.action = { viewModel.refresh() }
        // The button's hidden and progress states are driven by the action flow, not here.
        binding.actionStart.setOnClickListener { viewModel.beginSelectedVerification() }
    }

    override fun bindVm() {
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { state ->
                binding.refreshContainer.isRefreshing = false
                binding.progressBar.isVisible = state.isLoading
                // Only API errors are shown; any other error leaves the view cleared.
                binding.errorView.clearError()
                (state.error as? VerificationsViewModel.ViewError.ApiError)?.let { binding.errorView.setError(it.error) }

                // Until the state names a requirement, nothing below runs, and the title, texts
                // and picture keep their earlier values.
                val requirement = state.viewRequirement ?: return@onEach
                requireActivity().title = requirement.title ?: requirement.description
                binding.infoTitle.text = requirement.description
                binding.infoNote.text = requirement.summaryStr

                // Before it is begun the requirement is explained; once begun its steps are shown.
                val started = state.requirementStarted
                binding.informationContainer.isVisible = !started
                binding.beginGroup.isVisible = !started
                binding.verificationContainer.isVisible = started
                // Steps are built only once the requirement has started; before that, the step
                // rows keep whatever they last showed behind the hidden container.
                if (started) populateSteps(requirement)
                // A fresh holder wraps the included picture layout on each state; it holds only
                // view bindings, so nothing carries over.
                VerificationPictureViewHolder(binding.verificationPicture.root, puffinComponent().picassoDelegate())
                    .bind(state.avatar)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.action.flowWithLifecycle(viewLifecycleOwner.lifecycle)
            .onEach { action ->
                if (action is ViewAction.RequestVerification) {
                    // While a request runs (completed false), the button is hidden but keeps its
                    // space and the progress shows; on completion they swap back.
                    binding.actionStart.isInvisible(!action.completed)
                    binding.actionProgress.isVisible = !action.completed
                }
                // A no-op or a failed request also restores the button, so it is not left hidden.
                if (action is ViewAction.NoOp || action is ViewAction.ApiError) {
                    binding.actionStart.isInvisible(false)
                    binding.actionProgress.isVisible = false
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun View.isInvisible(invisible: Boolean) {
        visibility = if (invisible) View.INVISIBLE else View.VISIBLE
    }

    /** One row per workflow step: done steps collapsed, the next one with its action. */
    private fun populateSteps(requirement: VerificationRequirement) = with(binding.verificationRequirement) {
        requirementTitle.text = requirement.title ?: requirement.description
        requirementDescription.text = requirement.summaryStr
        stepsContainer.isVisible = true
        // Old rows are removed because this runs on every started state.
        stepsContainer.removeAllViews()
        // No workflow, or a workflow with no steps, gives an empty step list.
        val steps = requirement.embeds.workflow?.steps.orEmpty()
        steps.forEachIndexed { index, step ->
            val stepView = if (step.status == StepStatus.DONE) {
                StubVerificationCompletedStepBinding.inflate(layoutInflater, stepsContainer, false).apply {
                    bindHeader(header, index, step)
                    description.text = step.instruction
                    additional.text = step.note
                    additional.isVisible = !step.note.isNullOrBlank()
                    action.isVisible = false
                    actionBordered.isVisible = false
                    expander.collapse(false)
                }.root
            } else {
                StubVerificationNextStepBinding.inflate(layoutInflater, stepsContainer, false).apply {
                    bindHeader(header, index, step)
                    description.text = step.instruction
                    additional.text = step.note
                    additional.isVisible = !step.note.isNullOrBlank()
                    // Only a NEXT step with a selfie, locations or notification link shows the
                    // button; an upcoming step with the same links keeps it hidden.
                    val hasAction = step.status == StepStatus.NEXT &&
                        (step.links.selfie != null || step.links.locations != null || step.links.notification != null)
                    action.isVisible = hasAction
                    // The label follows the first link present, in the order selfie, locations,
                    // otherwise notification, so a step with both selfie and locations links reads
                    // as a photo.
                    action.text = str(
                        when {
                            step.links.selfie != null -> R.string.verification_take_photo
                            step.links.locations != null -> R.string.verification_view_locations
                            else -> R.string.verification_resend_email
                        }
                    )
                    // Passes the view, requirement and step to the host; the cast throws if the
                    // host is not VerificationActivity.
                    action.setOnClickListener {
                        (requireActivity() as VerificationActivity).workflowActionClickListener(it, requirement, step)
                    }
                    // On every redraw, the NEXT step is rebuilt expanded and all other steps
                    // collapsed.
                    if (step.status == StepStatus.NEXT) expander.expand(false) else expander.collapse(false)
                }.root
            }
            stepsContainer.addView(stepView)
        }
    }

    private fun bindHeader(header: com.fensanix.puffin.databinding.StepVerificationWorkflowHeaderBinding, index: Int, step: WorkflowStep) {
        // Steps are numbered from one, so the step at index 0 is titled as step 1.
        header.stepTitle.text = str(R.string.verification_step_title, index + 1, step.title)
        header.stepStatus.text = str(
            when (step.status) {
                StepStatus.DONE -> R.string.verification_step_done
                StepStatus.NEXT -> R.string.verification_step_next
                else -> R.string.verification_step_upcoming
            }
        )
        header.stepIcon.setImageResource(
            if (step.status == StepStatus.DONE) R.drawable.ic_verification_step_done else R.drawable.ic_verification_step
        )
    }
}
