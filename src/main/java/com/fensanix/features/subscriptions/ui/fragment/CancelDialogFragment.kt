package com.fensanix.features.subscriptions.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.fensanix.api.features.ticketing.subscriptions.Subscription
import com.fensanix.puffin.databinding.FragmentSubscriptionCancelMenuBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CancelDialogFragment : BottomSheetDialogFragment() {

    /**
     * The binding is nullable because the view can be destroyed while the fragment lives.
     */
    private var _binding: FragmentSubscriptionCancelMenuBinding? = null
    private val binding: FragmentSubscriptionCancelMenuBinding
        get() = _binding!!

    private var subscription: Subscription? = null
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

        // Both buttons dismiss first, then report; the Boolean is false for keep and true for
        // confirm.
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
            // Subscription and callback are plain fields, not arguments, so they are lost if the
            // system recreates the fragment, and the non-null assertions below would then throw.
            return CancelDialogFragment().apply {
                this.subscription = subscription
                this.actionCallback = actionCallback
            }
        }
    }
}
