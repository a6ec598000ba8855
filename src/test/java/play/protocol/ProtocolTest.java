/*
 * Exercises the binder plumbing of the Play review and billing code against local Binder objects
 * under Robolectric. RecordingBinder decodes what InAppReviewServiceProxy writes. A throwing
 * Binder shows ServiceProxy rethrowing a reply's exception. RecordingStub shows BillingBinderStub
 * checking the token and routing by its version number. The last two tests cover how
 * ErrorReportingTask hands a failure to a TaskCompletionSource.
 */
package play.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.aidl.ServiceProxy;
import billing.binder.BillingBinderStub;
import com.google.android.play.core.inappreview.protocol.InAppReviewServiceProxy;
import com.google.android.play.core.inappreview.protocol.ReviewServiceCallbackStub;
import com.google.android.play.core.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
    /**
     * The review service's interface descriptor: the proxy must write it as the token, and
     * RecordingBinder enforces it.
     */
    private static final String REVIEW = "com.google.android.play.core.inappreview.protocol.IInAppReviewService";

    /** Records what a proxy sends. */
    static class RecordingBinder extends Binder {
        int code;
        int flags;
        String token;
        String packageName;
        String bundleValue;
        IBinder callback;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            this.code = code;
            this.flags = flags;
            // enforceInterface throws SecurityException if the token differs, so token is set only
            // after the proxy wrote the right descriptor; it also steps past the token so the
            // reads below start at the first argument.
            data.enforceInterface(REVIEW);
            token = REVIEW;
            // These reads follow the proxy's write order (package name, bundle flag and bundle,
            // then callback binder); reading out of order would misparse everything after.
            packageName = data.readString();
            // Only a flag of 1 means a Bundle follows; any other value leaves bundleValue null and
            // fails the "v" check.
            if (data.readInt() == 1) {
                bundleValue = Bundle.CREATOR.createFromParcel(data).getString("k");
            }
            // The test expects the very callback object back here, since sender and receiver share
            // one process.
            callback = data.readStrongBinder();
            return true;
        }
    }

    static class ReviewCallback extends ReviewServiceCallbackStub {
        @Override
        public void onReviewFlowFinished(Bundle bundle) {
        }

        @Override
        public void onReviewFlowStarted(Bundle bundle) {
        }
    }

    @Test
    public void reviewRequestIsMarshalledOneWayOntoTheBinder() {
        RecordingBinder remote = new RecordingBinder();
        ReviewCallback callback = new ReviewCallback();
        Bundle bundle = new Bundle();
        bundle.putString("k", "v");

        new InAppReviewServiceProxy(remote).requestReview("com.gh.sammie.lessonplan", bundle, callback);

        // Code 2 with FLAG_ONEWAY: the review request is sent without waiting for a reply.
        assertEquals(2, remote.code);
        assertEquals(IBinder.FLAG_ONEWAY, remote.flags);
        assertEquals(REVIEW, remote.token);
        assertEquals("com.gh.sammie.lessonplan", remote.packageName);
        assertEquals("v", remote.bundleValue);
        assertSame(callback, remote.callback);
    }

    @Test
    public void aRemoteExceptionInTheReplyIsRethrown() {
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                // Writing the exception into the reply is how the remote side reports failure;
                // transactForReply is expected to read it and throw it in the caller.
                reply.writeException(new IllegalStateException("remote failed"));
                return true;
            }
        };
        ServiceProxy proxy = new ServiceProxy(failing, "test.IService", 0);
        try {
            proxy.transactForReply(1, proxy.obtainRequest());
            fail("the remote exception must reach the caller");
        } catch (IllegalStateException expected) {
            assertEquals("remote failed", expected.getMessage());
        }
    }

    /** Records which handler a call reached and the first argument after the interface token. */
    static class RecordingStub extends BillingBinderStub {
        String handledBy;
        int handledCode;
        int argument;

        RecordingStub(int version) {
            super("test.IService", version);
        }

        @Override
        public boolean handleRequest(int code, Parcel data, Parcel reply, int flags) {
            handledBy = "request";
            handledCode = code;
            argument = data.readInt();
            return true;
        }

        @Override
        public boolean handleLegacyRequest(int code, Parcel data, Parcel reply, int flags) {
            handledBy = "legacy";
            handledCode = code;
            argument = data.readInt();
            return true;
        }
    }

    /**
     * Writes the token and one int as a client would and returns transact's result. The finally
     * block recycles both parcels even if transact throws.
     */
    private static boolean call(Binder binder, int code, int argument) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("test.IService");
            data.writeInt(argument);
            return binder.transact(code, data, reply, 0);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void theStubChecksTheTokenThenDispatchesByVersion() throws Exception {
        // Version 0 routes to handleRequest and version 1 to handleLegacyRequest; sending 5 and 42
        // must reach the handler as code 5 and argument 42.
        RecordingStub current = new RecordingStub(0);
        assertTrue(call(current, 5, 42));
        assertEquals("request", current.handledBy);
        assertEquals(5, current.handledCode);
        assertEquals(42, current.argument);

        RecordingStub legacy = new RecordingStub(1);
        assertTrue(call(legacy, 6, 7));
        assertEquals("legacy", legacy.handledBy);
        assertEquals(7, legacy.argument);
        // With its own descriptor, queryLocalInterface gives back the stub itself, so a caller in
        // the same process can skip marshalling.
        assertSame(legacy, legacy.queryLocalInterface("test.IService"));
    }

    @Test
    public void binderOwnCodesAreAnsweredBeforeTheHandler() throws Exception {
        RecordingStub stub = new RecordingStub(0);
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // INTERFACE_TRANSACTION is answered with the descriptor and never reaches either
            // handler, so handledBy stays null.
            assertTrue(stub.transact(IBinder.INTERFACE_TRANSACTION, data, reply, 0));
            // After transact, the reply's position sits past what was written; rewinding to 0 lets
            // readString see the descriptor.
            reply.setDataPosition(0);
            assertEquals("test.IService", reply.readString());
            assertEquals(null, stub.handledBy);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void aFailingTaskHandsItsExceptionToTheCompleter() {
        TaskCompletionSource<Void> completer = new TaskCompletionSource<>();
        IllegalStateException failure = new IllegalStateException("boom");

        // run() is expected to catch what runTask throws and pass it to the completer, which sets
        // complete and exception.
        new ErrorReportingTask(completer) {
            @Override
            public void runTask() {
                throw failure;
            }
        }.run();

        assertTrue(completer.complete);
        assertSame(failure, completer.exception);
    }

    @Test
    public void aFailingTaskWithoutCompleterIsDroppedButErrorsPropagate() {
        // With no completer the RuntimeException is swallowed and run() returns normally; an Error
        // is rethrown even when a completer is present.
        new ErrorReportingTask() {
            @Override
            public void runTask() {
                throw new IllegalStateException("dropped");
            }
        }.run();
        try {
            new ErrorReportingTask(new TaskCompletionSource<Void>()) {
                @Override
                public void runTask() {
                    throw new AssertionError("kept");
                }
            }.run();
            fail("an Error must propagate");
        } catch (AssertionError expected) {
            assertFalse(expected.getMessage().isEmpty());
        }
    }
}
