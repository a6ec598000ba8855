/*
 * Callback contract through which the review service reports, as Bundles, that its flow started or
 * finished.
 */
package com.google.android.play.core.inappreview.protocol;

import android.os.Bundle;
import android.os.IInterface;

public interface ReviewServiceCallback extends IInterface {
    void onReviewFlowFinished(Bundle bundle);

    void onReviewFlowStarted(Bundle bundle);
}
