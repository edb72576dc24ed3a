/*
 * The target is the Uri passed under VerificationActivity.EXTRA_IMAGE_URI. Tapping the button
 * grabs the preview's current bitmap and writes it to that Uri's path. Success returns RESULT_OK
 * with the same Uri. A missing path or frame returns RESULT_FIRST_USER with no data and closes the
 * screen.
 */
package com.fensanix.features.camera.ui.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import com.fensanix.features.verification.ui.activity.VerificationActivity
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityCameraBinding
import java.io.File

/**
 * Takes the verification photo: the camera's preview fills the screen and the button writes the
 * frame shown, as a JPEG, into the file given in the intent, which goes back in the result.
 */
class CameraActivity : BaseActivity() {

    override val binding: ActivityCameraBinding by ViewBindingPropertyDelegate(ActivityCameraBinding::inflate)

    /**
     * Read from the intent on each access. Only the Uri's path is used, as a local file path.
     */
    @Suppress("DEPRECATION")
    private val imageUri: Uri?
        get() = intent.getParcelableExtra(VerificationActivity.EXTRA_IMAGE_URI)

    override fun bindUi() {
        title = str(R.string.verification_take_photo)
        binding.takePhoto.setOnClickListener { takePhoto() }
    }

    private fun takePhoto() {
        val uri = imageUri
        val path = uri?.path
        // null when the preview has no frame to give.
        val frame: Bitmap? = binding.cameraPreview.bitmap
        if (path == null || frame == null) {
            setResult(Activity.RESULT_FIRST_USER)
            finish()
            return
        }
        // outputStream replaces any earlier contents of the file. use closes the stream even if
        // compress throws. 90 is the JPEG quality on a 0 to 100 scale.
        File(path).outputStream().use { frame.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // The caller gets back the same Uri it passed in, now pointing at the written photo.
        setResult(Activity.RESULT_OK, Intent().putExtra(VerificationActivity.EXTRA_IMAGE_URI, uri))
        finish()
    }
}
