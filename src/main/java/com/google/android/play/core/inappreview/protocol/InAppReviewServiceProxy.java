/*
 * Client-side proxy that sends review requests to a remote IInAppReviewService binder as one-way
 * transactions, so any answer comes back through the callback binder passed in.
 */
package com.google.android.play.core.inappreview.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import billing.binder.BillingServiceProxy;

public final class InAppReviewServiceProxy extends BillingServiceProxy implements InAppReviewService {
    public InAppReviewServiceProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.play.core.inappreview.protocol.IInAppReviewService", 3);
    }

    @Override
    public final void requestReview(String str, Bundle bundle, ReviewServiceCallbackStub reviewCallbackBinder) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        // Writes 1 before the Bundle as the non-null marker that AIDL readers expect; a null
        // bundle throws NullPointerException at writeToParcel.
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) reviewCallbackBinder);
        transactOneWay(2, obtainInterfaceParcel);
    }
}
