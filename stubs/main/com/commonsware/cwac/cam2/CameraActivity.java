/*
 * Stand-in for cwac-cam2's CameraActivity (com.commonsware.cwac:cam2 is not served; taking a
 * photo needs a device's camera). The IntentBuilder makes the same intent; started, the activity
 * has no camera to open, so it answers RESULT_CANCELED at once, as the library does when the user
 * backs out.
 */
package com.commonsware.cwac.cam2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class CameraActivity extends Activity {

    public static final String EXTRA_FACING = "cwac_cam2_facing";
    public static final String EXTRA_CONFIRM = "cwac_cam2_confirm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No photo ever reaches the MediaStore.EXTRA_OUTPUT Uri the builder set; the real activity
        // writes the captured image there.
        setResult(RESULT_CANCELED);
        finish();
    }

    public static class IntentBuilder {
        private final Intent intent;

        public IntentBuilder(Context context) {
            intent = new Intent(context, CameraActivity.class);
        }

        public IntentBuilder skipConfirm() {
            intent.putExtra(EXTRA_CONFIRM, false);
            return this;
        }

        public IntentBuilder facing(Facing facing) {
            intent.putExtra(EXTRA_FACING, facing);
            return this;
        }

        public IntentBuilder to(Uri output) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
            return this;
        }

        public Intent build() {
            return intent;
        }
    }
}
