/*
 * Receiving-side base for InAppReviewService; version 0 routes incoming calls to handleRequest for
 * subclasses to decode.
 */
package com.google.android.play.core.inappreview.protocol;

import billing.binder.BillingBinderStub;

public abstract class InAppReviewServiceStub extends BillingBinderStub implements InAppReviewService {
    public static final int stubFlag = 0;

    protected InAppReviewServiceStub() {
        super((String) null, 0);
    }
}
