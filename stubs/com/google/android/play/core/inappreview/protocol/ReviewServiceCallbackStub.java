// Stand-in for Play Core's review callback binder: a Binder that receives the review flow's start and end.
package com.google.android.play.core.inappreview.protocol;

import android.os.Binder;

public abstract class ReviewServiceCallbackStub extends Binder implements ReviewServiceCallback {
    @Override
    public android.os.IBinder asBinder() {
        return this;
    }
}
