/*
 * Bottom sheet that shows one coverage's name and description, with a close icon. The coverage is
 * set through newInstance and kept in a plain field rather than in arguments. If the fragment is
 * created any other way, coverage is null and both texts get null.
 */
package com.fensanix.features.tickets.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.fensanix.api.features.ticketing.coverage.Coverage
import com.fensanix.framework.util.dip
import com.fensanix.framework.util.setTextWithVisibility
import com.fensanix.puffin.databinding.InfoCoverageDetailBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class CoverageDetailDialogFragment : BottomSheetDialogFragment() {

    private var _binding: InfoCoverageDetailBinding? = null
    /**
     * Throws if used before onCreateView sets _binding.
     */
    private val binding get() = _binding!!

    private var coverage: Coverage? = null

    companion object {
        /**
         * Stores the coverage directly on the instance; nothing is written to the fragment's
         * arguments.
         */
        fun newInstance(coverage: Coverage): CoverageDetailDialogFragment {
            val fragment = CoverageDetailDialogFragment()
            fragment.coverage = coverage
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InfoCoverageDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the top padding to 12 dip and keeps the existing left, right and bottom padding.
        binding.root.setPadding(binding.root.paddingLeft, 12.dip(requireContext()), binding.root.paddingRight,  binding.root.paddingBottom)

        binding.iconClose.isVisible = true

        binding.title.text = coverage?.name
        binding.description.setTextWithVisibility(coverage?.description)

        // Tapping the close icon dismisses the bottom sheet.
        binding.iconClose.setOnClickListener { dismiss() }
    }
}
