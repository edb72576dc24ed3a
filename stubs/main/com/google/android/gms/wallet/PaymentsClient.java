// Stand-in for Google Pay (com.google.android.gms:play-services-wallet, not served here): the payment
// sheet needs Play services and a payment service, so the stand-in answers "not ready" and "cancelled"
// unless a test's own call sets Wallet.standIn. Only the members the app calls.
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class PaymentsClient {
    final int environment;

    PaymentsClient(int environment) {
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(Wallet.standIn.readyToPay && !request.allowedPaymentMethods.isEmpty());
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        // Ends at once with no sheet shown; the library's task fails with a resolvable exception
        // whose resolution shows the sheet.
        PaymentData data = Wallet.standIn.paymentData;
        if (data == null) {
            return Tasks.forException(new ApiException(new Status(CommonStatusCodes.CANCELED)));
        }
        return Tasks.forResult(data);
    }
}
