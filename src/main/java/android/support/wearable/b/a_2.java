/*
 * Wraps RotaryEncoderHelper so that it is called only when android.support.wearable.c.a_2.a() is
 * at least 1; otherwise each helper returns a fixed fallback.
 */
package android.support.wearable.b;

import android.annotation.TargetApi;
import android.content.Context;
import android.view.MotionEvent;

import com.google.android.wearable.input.RotaryEncoderHelper;

@TargetApi(23)
public class a_2 {
    private static boolean a() {
        return android.support.wearable.c.a_2.a() >= 1;
    }

    public static boolean a(MotionEvent motionEvent) {
        // Short-circuits to false when the check fails, so the helper is never reached.
        return a() && RotaryEncoderHelper.isFromRotaryEncoder(motionEvent);
    }

    public static float b(MotionEvent motionEvent) {
        if (a()) {
            return RotaryEncoderHelper.getRotaryAxisValue(motionEvent);
        }
        // Zero means no rotation when the helper can't be used.
        return 0.0f;
    }

    @Deprecated
    public static float a(Context context) {
        if (a()) {
            return RotaryEncoderHelper.getScaledScrollFactor(context);
        }
        // Fixed scroll factor of 64 when the helper can't be used.
        return 64.0f;
    }
}
