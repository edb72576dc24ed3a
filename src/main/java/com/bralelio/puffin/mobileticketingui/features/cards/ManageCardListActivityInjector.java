/*
 * Sets the cardHelper field of a ManageCardListActivity to the given PaymentMethodsRequest by
 * direct assignment.
 */
package com.bralelio.puffin.mobileticketingui.features.cards;

import com.bralelio.puffin.mobileticketingapi.facade.PaymentMethodsRequest;

public final class ManageCardListActivityInjector {
    public static void inject(ManageCardListActivity activity, PaymentMethodsRequest cardHelper) {
        activity.cardHelper = cardHelper;
    }
}
