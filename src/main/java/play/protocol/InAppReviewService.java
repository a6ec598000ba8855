package play.protocol;

import android.os.Bundle;
import android.os.IInterface;

import play.protocol.e_2;

/**
 * Starts a review request. Results come back only through the callback binder.
 */
public interface InAppReviewService extends IInterface {
    void requestReview(String str, Bundle bundle, e_2 reviewCallbackBinder);
}
