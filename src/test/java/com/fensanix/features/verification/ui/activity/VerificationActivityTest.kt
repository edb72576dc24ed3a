/*
 * Walks the verification screen from its deep link. A requirement is picked, then its take-photo
 * action passes two guide dialogs to CameraActivity, then goes to uCrop's crop screen, and ends
 * with the upload. Each step's result is handed back to the screen with receiveResult, using the
 * request the screen started. PuffinJobs.mock must run before the application is created, and
 * PuffinJobs.settle follows each action so queued main-looper and background work finishes before
 * the next check. A second test follows a requirement's view-locations action to the list of
 * shops.
 */
package com.fensanix.features.verification.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.camera.view.PreviewView
import androidx.core.graphics.ColorUtils
import androidx.test.core.app.ApplicationProvider
import com.fensanix.features.camera.ui.activity.CameraActivity
import com.fensanix.locales.str
import com.fensanix.puffin.PuffinJobs
import com.fensanix.puffin.R
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import uk.co.bordersbuses.start.StartFlow

/**
 * Job 10: ID verification: the requirements, a photo taken with the camera (a device: its preview
 * is a stand-in that answers the frame the test gives it), cropped by uCrop and sent, and the places a
 * proof is checked.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real bitmaps: the crop cuts the photo's own pixels, not a made-up size
class VerificationActivityTest {
    companion object {
        @BeforeClass @JvmStatic fun mock() = PuffinJobs.mock()
    }

    @Test
    fun photoIsTakenCroppedAndSent() {
        val screen = PuffinJobs.open("/verifications")
        assertTrue(screen is VerificationActivity)
        // The assertion message is the list of texts itself, so a failure shows what the screen
        // did contain.
        assertTrue(PuffinJobs.texts(screen).toString(), PuffinJobs.texts(screen).containsAll(listOf("Concession proof", "Resident proof")))

        PuffinJobs.clickOn(screen, "Student proof")
        // Clicking a requirement keeps the same activity, which now shows that requirement's steps
        // instead of the list.
        assertTrue(PuffinJobs.texts(screen).toString(), "Take a photo" in PuffinJobs.texts(screen))
        // the requirement's next step shows its action on the screen
        assertTrue(StartFlow.whollyShown(screen.findViewById(R.id.action)))

        // the step's action, the two guide dialogs, then the camera (permission given)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(Manifest.permission.CAMERA)
        // CAMERA was granted just before this, so the flow reaches the camera screen instead of
        // stopping at a permission request.
        PuffinJobs.clickOn(screen, str(R.string.verification_take_photo))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Settling after the first guide is confirmed lets the second guide dialog appear, so
        // getLatestDialog then returns that one.
        PuffinJobs.settle()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.dialog_verification_take_a_photo_button).performClick()
        PuffinJobs.settle()
        // nextStartedActivityForResult keeps the request along with the intent, so the same intent
        // can later route the camera's result back to the screen.
        val cameraRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(CameraActivity::class.java.name, cameraRequest.intent.component!!.className)

        // the camera: its preview shows a frame, the shutter writes it to the file asked for
        PreviewView.frame = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }
        // The grey 64 by 64 bitmap is set before the camera is built, so the shutter has real
        // pixels to write into the requested file.
        val camera = Robolectric.buildActivity(CameraActivity::class.java, cameraRequest.intent).setup().get()
        camera.findViewById<View>(R.id.take_photo).performClick()
        PuffinJobs.settle()
        // resultIntent is what the camera passed to setResult. It must carry the URI the screen
        // asked for, and the file at that URI must not be empty.
        val photo = shadowOf(camera).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // the photo is in the file the screen asked for
        assertEquals(cameraRequest.intent.getParcelableExtra<Uri>(VerificationActivity.EXTRA_IMAGE_URI), photo!!.getParcelableExtra<Uri>(VerificationActivity.EXTRA_IMAGE_URI))
        // The URI is read as a file path, so the check fails if the camera wrote nothing to that
        // file.
        assertTrue(File(photo.getParcelableExtra<Uri>(VerificationActivity.EXTRA_IMAGE_URI)!!.path!!).length() > 0)

        // handed back as Android would, the photo goes to uCrop's crop screen, which crops it into its output
        shadowOf(screen).receiveResult(cameraRequest.intent, Activity.RESULT_OK, photo)
        // Settling after the result lets the screen's result handling start the crop activity,
        // which is read next.
        PuffinJobs.settle()
        val cropRequest = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UCropActivity::class.java.name, cropRequest.intent.component!!.className)
        // The crop activity is built from the exact intent the screen started, so it receives the
        // options and the image the screen chose.
        val crop = Robolectric.buildActivity(UCropActivity::class.java, cropRequest.intent).setup().get()
        PuffinJobs.settle()
        // the crop bar's title (and so its back arrow and tick, drawn in the same colour) reads on the bar
        val bar = crop.findViewById<View>(com.yalantis.ucrop.R.id.toolbar).background as ColorDrawable
        // The toolbar background must be a ColorDrawable for the cast to work. The title colour
        // must reach a contrast ratio of at least 3.0 against it.
        assertTrue(ColorUtils.calculateContrast(crop.findViewById<TextView>(com.yalantis.ucrop.R.id.toolbar_title).currentTextColor, bar.color) >= 3.0)
        // menu_crop is the toolbar's crop action, and settling lets the crop finish writing before
        // its result is read.
        shadowOf(crop).clickMenuItem(com.yalantis.ucrop.R.id.menu_crop)
        PuffinJobs.settle()
        // The message is uCrop's reported error, so a failed crop explains itself in the test
        // output.
        assertEquals(UCrop.getError(shadowOf(crop).resultIntent).toString(), Activity.RESULT_OK, shadowOf(crop).resultCode)
        val cropped = File(UCrop.getOutput(shadowOf(crop).resultIntent)!!.path!!)
        assertTrue(cropped.length() > 0)

        // the cropped photo is sent to the verification service; once it is taken, the file is removed
        // and the requirement's steps show again
        shadowOf(screen).receiveResult(cropRequest.intent, Activity.RESULT_OK, shadowOf(crop).resultIntent)
        PuffinJobs.settle()
        assertFalse(cropped.exists())
        assertTrue(PuffinJobs.texts(screen).toString(), "Take a photo" in PuffinJobs.texts(screen))
    }

    @Test
    fun locationsListTheTravelShops() {
        // The test starts again from the deep link, and picking a requirement brings up its
        // view-locations action.
        val screen = PuffinJobs.open("/verifications")
        PuffinJobs.clickOn(screen, "Concession proof")
        PuffinJobs.clickOn(screen, str(R.string.verification_view_locations))
        val locations = PuffinJobs.next(screen)
        assertTrue(locations is VerificationLocationsActivity)
        assertTrue(PuffinJobs.texts(locations).toString(), PuffinJobs.texts(locations).containsAll(listOf("Galashiels Travel Shop", "Hawick Travel Shop")))
        // Only the first shop row has to lie wholly within the window.
        assertTrue(StartFlow.whollyShown(locations.findViewById<android.view.ViewGroup>(R.id.locations_container).getChildAt(0)))
    }
}
