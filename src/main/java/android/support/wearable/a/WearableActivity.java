/*
 * Base activity that ties the activity lifecycle and ambient-mode hooks to a b_2 object c. Each
 * lifecycle method forwards to c, after super on create and resume and before super on pause, stop
 * and destroy. The anonymous callback b, handed to c when c is built, clears flag a, calls the
 * matching overridable hook, and logs a warning if the hook never set a back to true, which is
 * what happens when an override skips super. Every override of the four ambient hooks must
 * therefore call through to the base implementation.
 */
package android.support.wearable.a;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.PrintWriter;

@TargetApi(21)
public abstract class WearableActivity extends Activity {
    /**
     * Each of the four methods runs one ambient hook and checks afterwards that the hook's base
     * version ran.
     */
    private final b_2.a_2 b = new b_2.b_3() {
        public void a(Bundle bundle) {
            WearableActivity.this.a = false;
            WearableActivity.this.onEnterAmbient(bundle);
            if (!WearableActivity.this.a) {
                String valueOf = String.valueOf(WearableActivity.this);
                // The builder capacity is the activity string's length plus the fixed text length,
                // 9 for "Activity " and 47 for the rest, giving 56, so it never has to grow.
                Log.w("WearableActivity", new StringBuilder(String.valueOf(valueOf).length() + 56).append("Activity ").append(valueOf).append(" did not call through to super.onEnterAmbient()").toString());
            }
        }

        public void a() {
            WearableActivity.this.a = false;
            WearableActivity.this.onExitAmbient();
            if (!WearableActivity.this.a) {
                String valueOf = String.valueOf(WearableActivity.this);
                Log.w("WearableActivity", new StringBuilder(String.valueOf(valueOf).length() + 55).append("Activity ").append(valueOf).append(" did not call through to super.onExitAmbient()").toString());
            }
        }

        public void b() {
            WearableActivity.this.a = false;
            WearableActivity.this.onUpdateAmbient();
            if (!WearableActivity.this.a) {
                String valueOf = String.valueOf(WearableActivity.this);
                Log.w("WearableActivity", new StringBuilder(String.valueOf(valueOf).length() + 57).append("Activity ").append(valueOf).append(" did not call through to super.onUpdateAmbient()").toString());
            }
        }

        public void c() {
            WearableActivity.this.a = false;
            WearableActivity.this.onInvalidateAmbientOffload();
            if (!WearableActivity.this.a) {
                String valueOf = String.valueOf(WearableActivity.this);
                Log.w("WearableActivity", new StringBuilder(String.valueOf(valueOf).length() + 68).append("Activity ").append(valueOf).append(" did not call through to super.onInvalidateAmbientOffload()").toString());
            }
        }
    };
    /**
     * Field initializers run in textual order, so b is already set when c is constructed with it.
     */
    private final b_2 c = new b_2(this.b);
    // Set by the ambient hooks below; used to detect overrides that skip super.
    private boolean a;

    public final void a() {
        // Final, so subclasses cannot replace this delegation to c.e().
        this.c.e();
    }

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // c receives the activity only after the platform's onCreate has run.
        this.c.a(this);
    }

    protected void onResume() {
        super.onResume();
        this.c.a();
    }

    protected void onPause() {
        // c is notified before super here, the reverse of onResume, so it acts while the activity
        // is still resumed.
        this.c.b();
        super.onPause();
    }

    protected void onStop() {
        this.c.c();
        super.onStop();
    }

    protected void onDestroy() {
        this.c.d();
        super.onDestroy();
    }

    public void dump(String str, FileDescriptor fileDescriptor, PrintWriter printWriter, String[] strArr) {
        // Passes the dump arguments to c instead of calling the base Activity dump.
        this.c.a(str, fileDescriptor, printWriter, strArr);
    }

    public void onEnterAmbient(Bundle bundle) {
        // Setting a is how the callback in b learns that an override called super; dropping this
        // call from an override triggers the warning.
        this.a = true;
    }

    public void onUpdateAmbient() {
        this.a = true;
    }

    public void onExitAmbient() {
        this.a = true;
    }

    public void onInvalidateAmbientOffload() {
        // Like the other three hooks, it only marks that the base version was reached.
        this.a = true;
    }
}
