/*
 * Binds the picture row shown at the top of the verification list and on the process screen. Any
 * load still pending for the image view is cancelled first, so an earlier avatar cannot arrive
 * after this bind.
 */
package com.fensanix.features.verification.ui.adapter.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fensanix.core_ui.delegate.PicassoDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ListVerificationPictureBinding

/**
 * The photo the user has given for verification, or a note that there is none yet.
 */
class VerificationPictureViewHolder(itemView: View, private val picassoDelegate: PicassoDelegate) :
    RecyclerView.ViewHolder(itemView) {

    private val binding = ListVerificationPictureBinding.bind(itemView)

    fun bind(avatar: String) {
        picassoDelegate.cancel(binding.picture)
        // isBlank is used, so a whitespace-only avatar also counts as no photo.
        if (avatar.isBlank()) {
            binding.picture.setImageResource(R.drawable.ic_verification_photo)
            binding.pictureText.text = str(R.string.verification_no_photo)
        } else {
            picassoDelegate.loadImage(avatar, binding.picture)
            binding.pictureText.text = str(R.string.verification_your_photo)
        }
    }
}
