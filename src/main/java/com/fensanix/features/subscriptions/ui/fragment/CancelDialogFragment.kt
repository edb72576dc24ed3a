/*
 * Bottom sheet that asks whether to cancel a subscription. newInstance puts the subscription in
 * the arguments and sets the callback. Each button dismisses the sheet and then reports the
 * subscription, with false for the cancel button and true for the confirm button. actionCallback
 * must be assigned before either button is tapped.
 */
package com.fensanix.features.subscriptions.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.puffin.databinding.FragmentSubscriptionCancelMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CancelDialogFragment : BottomSheetDialogFragment() {

    private var _binding: FragmentSubscriptionCancelMenuBinding? = null
    /**
     * Throws if read before onCreateView sets _binding.
     */
    private val binding: FragmentSubscriptionCancelMenuBinding
        get() = _binding!!

    @Suppress("DEPRECATION")
    private val subscription: Subscription? get() = arguments?.getParcelable<Subscription>("subscription")
    /**
     * Not kept in the arguments; calling it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var actionCallback: (Subscription, Boolean) -> Unit

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSubscriptionCancelMenuBinding.inflate(
            layoutInflater,
            container,
            false
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.actionCancel.setOnClickListener {
            dismiss()
            actionCallback(subscription!!, false)
        }

        binding.actionConfirm.setOnClickListener {
            dismiss()
            actionCallback(subscription!!, true)
        }
    }

    companion object {

        fun newInstance(
            subscription: Subscription,
            actionCallback: (Subscription, Boolean) -> Unit,
        ): CancelDialogFragment {
            // The subscription goes in the arguments, so a fragment the system recreates keeps
            // it; the callback is a plain field, which the host sets again when it rebinds.
            return CancelDialogFragment().apply {
                arguments = bundleOf("subscription" to subscription)
                this.actionCallback = actionCallback
            }
        }
    }
}
