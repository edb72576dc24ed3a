/*
 * Runs the identity-verification screen by hosting a navigation graph and reacting to the view
 * model's state and one-off actions. It also runs the selfie flow: the image comes from the camera
 * screen or the content picker, UCrop cuts it to a square, and the result is decoded as a check
 * before being passed to the view model for upload. Permission helpers guard both image sources
 * and call launchCamera or launchGallery only when access is accepted. The raw camera URI lives in
 * a field and in the saved instance state, so it survives if this activity is recreated while the
 * camera screen is in front.
 */
package com.fensanix.features.verification.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.net.toFile
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.navOptions
import com.fensanix.api.features.ticketing.verifications.VerificationRequirement
import com.fensanix.api.features.ticketing.verifications.WorkflowStep
import com.fensanix.features.camera.ui.activity.CameraActivity
import com.fensanix.features.verification.di.VerificationUiModule
import com.fensanix.features.verification.legacy.CameraPermissionHelper
import com.fensanix.features.verification.legacy.StoragePermissionHelper
import com.fensanix.features.verification.ui.viewmodel.VerificationsViewModel
import com.fensanix.framework.frameworkComponent
import com.fensanix.framework.di.StateViewModelFactory
import com.fensanix.framework.ui.BaseActivity
import com.fensanix.framework.util.SnackbarUtils
import com.fensanix.framework.util.ViewBindingPropertyDelegate
import com.fensanix.framework.util.launch
import com.fensanix.framework.util.resolveColor
import com.fensanix.framework.util.showSnackbar
import com.fensanix.framework.view.CustomProgressDialog
import com.fensanix.locales.str
import com.fensanix.puffin.R
import com.fensanix.puffin.databinding.ActivityVerificationBinding
import com.fensanix.puffin.di.puffinComponent
import com.fensanix.puffin.ui.navigation.verificationGraph
import com.fensanix.puffin.util.PuffinTracker
import com.yalantis.ucrop.UCrop
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class VerificationActivity : BaseActivity() {

    /**
     * Request codes read back in onActivityResult, next to UCrop.REQUEST_CROP.
     */
    companion object {
        /**
         * Extra key for the target URI sent to CameraActivity and read back from its result; the
         * literal "image.uri" in onCreate and onSaveInstanceState is the same string.
         */
        const val EXTRA_IMAGE_URI = "image.uri"
        const val ACTIVITY_REQUEST_CAMERA = 1
        const val ACTIVITY_REQUEST_GALLERY = 2
    }

    /**
     * Injection fills viewModelFactory, which must be set before viewModel is first read, because
     * the viewModels delegate builds its factory from it.
     */
    override val injector: (Context) -> Unit = {
        it.puffinComponent().verificationComponent().inject(this)
    }

    override val binding: ActivityVerificationBinding by ViewBindingPropertyDelegate(ActivityVerificationBinding::inflate)

    @Inject
    internal lateinit var viewModelFactory: VerificationsViewModel.Factory

    private val viewModel: VerificationsViewModel by viewModels {
        // The activity's intent extras are handed to StateViewModelFactory, so the view model can
        // start from the launch arguments.
        StateViewModelFactory(viewModelFactory, this, intent.extras)
    }
    /**
     * Raw camera photo, deleted after cropping succeeds or fails; croppedImageUri below holds the
     * UCrop output, deleted once the upload completes.
     */
    private var cameraImageUri: Uri? = null
    private var croppedImageUri: Uri? = null

    private var progressDialog: CustomProgressDialog? = null
        set(value) {
            field?.dismiss()
            field = value
        }

    /**
     * Built on first use; acceptance opens the camera, and denial shows a dialog whose positive
     * button leads to the permission settings.
     */
    private val cameraPermissionHelper: CameraPermissionHelper by lazy {
        CameraPermissionHelper(
            activity = this,
            accepted = { launchCamera() },
            denied = {
                AlertDialog.Builder(this)
                    .setTitle(R.string.verification_permissions_denied_title)
                    .setMessage(R.string.verification_permissions_denied_camera)
                    .setPositiveButton(R.string.server_time_button) { _, _ -> openPermissionSettings() }
                    .setNegativeButton(R.string.generic_cancel, null)
                    .show()
            }
        )
    }

    @Suppress("DEPRECATION")
    private val storagePermissionHelper: StoragePermissionHelper by lazy {
        // Same pattern as the camera helper, except that acceptance opens the content picker.
        StoragePermissionHelper(
            activity = this,
            accepted = { launchGallery() },
            denied = {
                AlertDialog.Builder(this)
                    .setTitle(R.string.verification_permissions_denied_title)
                    .setMessage(R.string.verification_permissions_denied_storage)
                    .setPositiveButton(R.string.server_time_button) { _, _ -> openPermissionSettings() }
                    .setNegativeButton(R.string.generic_cancel, null)
                    .show()
            }
        )
    }

    /**
     * The picker returns null when the user backs out, and then nothing happens; a picked URI goes
     * straight to cropping.
     */
    private val cropIntent = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            beginCrop(uri)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only a recreated activity restores the camera URI; on a first launch it stays null.
        if (savedInstanceState != null) {
            cameraImageUri = savedInstanceState.getParcelable("image.uri")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Manually save the image uri to be looked up later when returned
        outState.putParcelable("image.uri", cameraImageUri)
    }

    override fun bindUi() {
        navHostFragment.navController.run { graph = verificationGraph() }
        displayUp = true
    }

    override fun bindVm() {
        // flowWithLifecycle pauses collection while the activity is below STARTED; a non-null
        // requirement moves to the process fragment unless it is already showing, and
        // launchSingleTop avoids stacking a second copy.
        viewModel.state.flowWithLifecycle(lifecycle)
            .onEach { state ->
                if (state.viewRequirement != null) {
                    if (navHostFragment.navController.currentDestination?.id != R.id.verificationProcessFragment) {
                        navHostFragment.navController.navigate(
                            R.id.verificationProcessFragment,
                            null,
                            navOptions { launchSingleTop = true }
                        )
                    }
                }
            }
            .launchIn(lifecycleScope)

        viewModel.action.flowWithLifecycle(lifecycle)
            .onEach { action ->
                when (action) {
                    is VerificationsViewModel.ViewAction.NoOp -> {
                        // NoOp clears the progress dialog; the completed upload branch below
                        // leaves the field as it is.
                        progressDialog = null
                    }
                    is VerificationsViewModel.ViewAction.ResendVerification -> {
                        if (action.completed) {
                            SnackbarUtils.queueSnackbar(
                                container = snackbar,
                                message = R.string.verification_email_request.str(),
                                style = SnackbarUtils.Style.Success
                            )
                        }
                    }
                    is VerificationsViewModel.ViewAction.UploadSelfie -> {
                        if (action.completed) {
                            // On completion the cropped file is deleted and the data reloaded;
                            // before completion a progress dialog replaces any current one.
                            croppedImageUri?.toFile()?.delete()
                            viewModel.refresh()
                        } else {
                            progressDialog = CustomProgressDialog(this@VerificationActivity, R.string.uploading_picture.str())
                            progressDialog?.show()
                        }
                    }
                    is VerificationsViewModel.ViewAction.ApiError -> {
                        action.error.showSnackbar(snackbar)
                    }
                    else -> {}
                }
            }
            .launchIn(lifecycleScope)
    }

    fun workflowActionClickListener(view: View, requirement: VerificationRequirement, step: WorkflowStep) {
        // Links are checked in the order selfie, locations, notification, and the first non-null
        // one decides; a step with none of them does nothing.
        if (step.links.selfie != null) {
            photoClickListener()
        } else if (step.links.locations != null) {
            step.links.locations?.href?.let {
                // Uses the first registered VerificationUiModule; when there is none, or it
                // returns no intent, the tap has no effect.
                frameworkComponent().uiModules().filterIsInstance<VerificationUiModule>().firstOrNull()?.createVerificationLocationIntent(this, it)?.launch(this)
            }
        } else if (step.links.notification != null) {
            // The tapped view is disabled before the resend request and is not re-enabled here.
            view.isEnabled = false
            viewModel.resendVerificationEmail(step)
        }
    }

    fun photoClickListener() {
        // Two dialogs in turn: a guide, then on "next" an instructions dialog offering camera or
        // gallery.
        AlertDialog.Builder(this)
            .setTitle(R.string.verification_uploading_photo)
            .setMessage(R.string.verifications_guide_uploading_photo_body.str())
            .setPositiveButton(R.string.verification_next_button) { _, _ ->
                val dialog = AlertDialog.Builder(this)
                    .setTitle(R.string.verification_uploading_photo)
                    .setView(R.layout.dialog_verification_photo_instructions)
                    .show()

                // The buttons are looked up after show(), once the custom layout is in place; a
                // missing button is skipped by the safe call, and each tap dismisses the dialog
                // after starting its permission request.
                dialog.findViewById<View>(R.id.dialog_verification_take_a_photo_button)?.setOnClickListener {
                    PuffinTracker.tappedTakePhoto(this)
                    cameraPermissionHelper.requestPermission()
                    dialog.dismiss()
                }

                dialog.findViewById<View>(R.id.dialog_verification_choose_gallery_button)?.setOnClickListener {
                    PuffinTracker.tappedChoosePhoto(this)
                    // The gallery is read through the content picker, after the storage
                    // permission (the system photo picker needs a newer androidx.activity).
                    storagePermissionHelper.requestPermission()
                    dialog.dismiss()
                }
            }
            .show()
    }

    private fun launchGallery() = cropIntent.launch("image/*")

    private fun launchCamera() {
        // The file is named after the current time in milliseconds, for example "12345.jpg",
        // inside outputDirectory.
        val photoFile = File(
            outputDirectory,
            "${System.currentTimeMillis()}.jpg"
        )
        // createNewFile makes an empty file; its boolean result, false when the file already
        // exists, is not checked.
        photoFile.createNewFile()

        cameraImageUri = Uri.fromFile(photoFile)

        val intent = Intent(this, CameraActivity::class.java)
        intent.putExtra(EXTRA_IMAGE_URI, cameraImageUri)

        // The result comes back through onActivityResult with ACTIVITY_REQUEST_CAMERA.
        startActivityForResult(intent, ACTIVITY_REQUEST_CAMERA)
    }

    @Suppress("DEPRECATION", "OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Sends each result to the helper whose request code matches; any other code only reaches
        // super.
        when (requestCode) {
            3 -> cameraPermissionHelper.respondPermission(permissions, grantResults)
            2 -> storagePermissionHelper.respondPermission(permissions, grantResults)
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, result: Intent?) {
        super.onActivityResult(requestCode, resultCode, result)
        // A cancelled result returns here for every request code, before any snackbar or file
        // deletion.
        if (resultCode == Activity.RESULT_CANCELED) {
            return
        }

        when (requestCode) {
            ACTIVITY_REQUEST_CAMERA -> {
                // A URI returned by the camera screen replaces the stored one; otherwise the
                // stored or restored value is used.
                if (result != null && result.hasExtra(EXTRA_IMAGE_URI)) {
                    cameraImageUri = result.extras!!.getParcelable("image.uri")
                }

                // Reached with a result code other than OK or CANCELED, or with no URI at all; the
                // partial photo is deleted.
                if (resultCode != Activity.RESULT_OK || cameraImageUri == null) {
                    SnackbarUtils.queueSnackbar(
                        container = snackbar,
                        message = R.string.camera_crop_fail.str(),
                        style = SnackbarUtils.Style.Error
                    )

                    cameraImageUri?.toFile()?.delete()
                    return
                }

                beginCrop(cameraImageUri)
            }
            UCrop.REQUEST_CROP -> {
                // A failed crop deletes the raw camera photo as well.
                if (resultCode != Activity.RESULT_OK || result == null) {
                    SnackbarUtils.queueSnackbar(
                        container = snackbar,
                        message = R.string.verification_error.str(),
                        style = SnackbarUtils.Style.Error
                    )

                    cameraImageUri?.toFile()?.delete()
                    return
                }

                // After a successful crop, the uncropped camera photo is no longer needed.
                cameraImageUri?.toFile()?.delete()

                croppedImageUri = UCrop.getOutput(result)

                try {
                    // The decoded bitmap is thrown away; decoding only proves the crop output is a
                    // readable image, and on failure the exception is logged and nothing is
                    // uploaded.
                    @Suppress("DEPRECATION")
                    MediaStore.Images.Media.getBitmap(contentResolver, croppedImageUri)
                } catch (e: Exception) {
                    frameworkComponent().tracker().logException(e)
                    SnackbarUtils.queueSnackbar(
                        container = snackbar,
                        message = R.string.verification_error.str(),
                        style = SnackbarUtils.Style.Error
                    )
                    return
                }

                // The !! throws if UCrop gave no output URI or the URI has no path.
                val croppedFile = File(croppedImageUri?.path!!)
                viewModel.uploadSelfie(croppedFile)
            }
            ACTIVITY_REQUEST_GALLERY -> {
                // result.data carries the picked image URI, so a missing one is reported as a
                // failure.
                if (resultCode != Activity.RESULT_OK || result?.data == null) {
                    SnackbarUtils.queueSnackbar(
                        container = snackbar,
                        message = R.string.image_crop_fail.str(),
                        style = SnackbarUtils.Style.Error
                    )

                    return
                }

                beginCrop(result.data)
            }
        }
    }

    private fun beginCrop(source: Uri?) {
        // A null source is ignored without any message.
        if (source == null) {
            return
        }

        // Every crop writes to the same "cropped" file, so a new crop overwrites the previous
        // output.
        val destination = Uri.fromFile(File(outputDirectory, "cropped"))

        val options = UCrop.Options()
        // Toolbar and status bar colours come from theme attributes, and the dimmed circle shows a
        // round preview over the square crop.
        options.setToolbarColor(R.attr.brand_primary.resolveColor(this))
        options.setStatusBarColor(R.attr.brand_secondary.resolveColor(this))
        options.setToolbarWidgetColor(R.attr.text_brand_primary.resolveColor(this))
        options.setCircleDimmedLayer(true)

        // Square output capped at 1024 by 1024 pixels; start(this) returns the result to
        // onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(source, destination)
            .withOptions(options)
            .withAspectRatio(1f, 1f)
            .withMaxResultSize(1024, 1024)
            .start(this)
    }

    private fun openPermissionSettings() {
        // As with the location intent, nothing opens when no VerificationUiModule is registered.
        frameworkComponent().uiModules().filterIsInstance<VerificationUiModule>().firstOrNull()?.createPermissionSettingsIntent(this)?.launch(this)
    }

    // Falls back to the files dir when the cache folder can't be created
    private val outputDirectory: File
        get() {
            // "temp.jpg" names a folder inside cacheDir, not an image; the getter runs again on
            // every access, so each call retries mkdirs.
            var file = File(cacheDir, "temp.jpg")
            file.mkdirs()
            // isDirectory is false if creation failed or a plain file already holds that name.
            if (!file.isDirectory) {
                file = filesDir
            }
            return file
        }

}
