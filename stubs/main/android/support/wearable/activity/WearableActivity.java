// Stand-in for the Wear support library's WearableActivity (com.google.android.support:wearable is
// not served here, and ambient mode needs a watch): a plain Activity whose ambient switch does
// nothing.
package android.support.wearable.activity;

import android.app.Activity;

public abstract class WearableActivity extends Activity {
    /** On a watch this keeps the activity shown in ambient mode; here there is no ambient mode. */
    public void setAmbientEnabled() {
    }
}
