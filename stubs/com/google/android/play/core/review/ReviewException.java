// Stand-in for Play Core's ReviewException: a review request that failed, with its error code (-1: no Play Store).
package com.google.android.play.core.review;

public class ReviewException extends Exception {
    public ReviewException(int errorCode) {
        super("Review Error(" + errorCode + ")");
    }
}
