// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;

import java.lang.reflect.Method;

/** Hands a finished payment task back to the activity's onActivityResult under the request code. */
public final class AutoResolveHelper {
    public static final int RESULT_ERROR = 1;
    private static final String EXTRA_STATUS = "com.google.android.gms.wallet.AutoResolveHelper.status";

    /**
     * Takes only PaymentData tasks here; the library's is generic over its auto-resolvable results
     * and starts a failed task's resolution rather than reporting it.
     */
    public static void resolveTask(Task<PaymentData> task, final Activity activity, final int requestCode) {
        task.addOnCompleteListener(activity, finished -> {
            Intent data = new Intent();
            int resultCode;
            if (finished.isSuccessful()) {
                finished.getResult().putIntoIntent(data);
                resultCode = Activity.RESULT_OK;
            } else {
                Exception error = finished.getException();
                int code = error instanceof ApiException ? ((ApiException) error).getStatusCode() : CommonStatusCodes.INTERNAL_ERROR;
                resultCode = code == CommonStatusCodes.CANCELED ? Activity.RESULT_CANCELED : RESULT_ERROR;
                data.putExtra(EXTRA_STATUS, code);
            }
            // Delivered straight to onActivityResult (Robolectric makes no pending results).
            try {
                Method deliver = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                deliver.setAccessible(true);
                deliver.invoke(activity, requestCode, resultCode, data);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }

    public static Status getStatusFromIntent(Intent data) {
        return data == null ? null : new Status(data.getIntExtra(EXTRA_STATUS, CommonStatusCodes.INTERNAL_ERROR));
    }
}
