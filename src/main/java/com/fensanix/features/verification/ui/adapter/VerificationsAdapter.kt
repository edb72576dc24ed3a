/*
 * Lists a picture row followed by one row per requirement, in order. setItems swaps the avatar,
 * requirements and verifications together and redraws. Each requirement row looks up its matching
 * verification by requirement link, and only unmatched rows pass taps to requirementClick.
 */
package com.fensanix.features.verification.ui.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.api.features.ticketing.verifications.Verification
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.features.verification.ui.adapter.viewholder.VerificationPictureViewHolder
import com.fensanix.framework.util.asDateDisplay
import com.fensanix.framework.util.inflate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListVerificationBinding
import javax.inject.Inject

/**
 * The user's photo, then each requirement: verified until a date, or not yet met.
 */
class VerificationsAdapter @Inject constructor(
    private val picassoDelegate: PicassoDelegate
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Blank until setItems runs, which the picture row shows as no photo.
     */
    private var avatar: String = ""
    private var requirements: List<VerificationRequirement> = listOf()
    private var verifications: List<Verification> = listOf()

    /**
     * Defaults to doing nothing, so taps before a listener is set are ignored.
     */
    var requirementClick: (VerificationRequirement) -> Unit = {}

    fun setItems(avatar: String, requirements: List<VerificationRequirement>, verifications: List<Verification>) {
        this.avatar = avatar
        this.requirements = requirements
        this.verifications = verifications
        notifyDataSetChanged()
    }

    /** The verification that meets this requirement, if there is one. */
    fun verificationOf(requirement: VerificationRequirement): Verification? =
        verifications.firstOrNull { it.links.requirement.href == requirement.href }

    /**
     * One slot is for the picture: three requirements give four items, and none still gives one.
     */
    override fun getItemCount(): Int = requirements.size + 1

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_PICTURE else TYPE_REQUIREMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        TYPE_PICTURE -> VerificationPictureViewHolder(parent.inflate(R.layout.list_verification_picture), picassoDelegate)
        else -> RequirementViewHolder(parent.inflate(R.layout.list_verification))
    }

    /**
     * Requirement rows are shifted by the picture row, so position 1 binds requirements[0].
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is VerificationPictureViewHolder -> holder.bind(avatar)
            is RequirementViewHolder -> holder.bind(requirements[position - 1])
        }
    }

    inner class RequirementViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val binding = ListVerificationBinding.bind(itemView)

        fun bind(requirement: VerificationRequirement) {
            // Rows without a title show the description as their title.
            binding.requirementTitle.text = requirement.title ?: requirement.description
            val verification = verificationOf(requirement)
            // A matched requirement shows its expiry date, and an unmatched one shows its summary.
            binding.requirementDescription.text = verification
                ?.let { str(R.string.verification_verified_until, it.expires.asDateDisplay()) }
                ?: requirement.summaryStr
            binding.stepsContainer.visibility = View.GONE
            // The listener is reset on each bind, so a reused holder never keeps a previous
            // requirement; matched rows ignore taps.
            itemView.setOnClickListener { if (verification == null) requirementClick(requirement) }
        }
    }

    companion object {
        /**
         * The picture type is used only for position 0.
         */
        const val TYPE_PICTURE = 0
        const val TYPE_REQUIREMENT = 1
    }
}
