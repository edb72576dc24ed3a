/*
 * One static setter that assigns the request to the activity's cardService field, replacing any
 * value already there. It can do so because it sits in the activity's package.
 */
package com.bralelio.puffin.mobileticketingui.features.purchasing.addcard;

import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;

@SuppressWarnings("PMD.ClassNamingConventions")
public final class AddCardActivityInjector {

    /**
     * Sets the payment-method service directly on the activity, in place of the component
     * injection done in onCreate.
     */
    public static void setCardService(AddCardActivity activity, PaymentMethodsRequest paymentMethodsRequest) {
        activity.cardService = paymentMethodsRequest;
    }
}
