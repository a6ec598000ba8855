/*
 * Binder contract for asking a remote service to start an in-app review flow.
 */
package com.google.android.play.core.inappreview.protocol;

import android.os.Bundle;
import android.os.IInterface;

public interface InAppReviewService extends IInterface {
    void requestReview(String str, Bundle bundle, ReviewServiceCallbackStub reviewCallbackBinder);
}
