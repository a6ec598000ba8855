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
import f7.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProtocolTest {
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
            data.enforceInterface(REVIEW);
            token = REVIEW;
            packageName = data.readString();
            if (data.readInt() == 1) {
                bundleValue = Bundle.CREATOR.createFromParcel(data).getString("k");
            }
            callback = data.readStrongBinder();
            return true;
        }
    }

    static class ReviewCallback extends e_2 {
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

    /** Records which handler a call reached. */
    static class RecordingStub extends BillingBinderStub {
        String handledBy;
        int handledCode;

        RecordingStub(int version) {
            super("test.IService", version);
        }

        @Override
        public boolean handleRequest(int code, Parcel data, Parcel reply, int flags) {
            handledBy = "request";
            handledCode = code;
            return true;
        }

        @Override
        public boolean handleLegacyRequest(int code, Parcel data, Parcel reply, int flags) {
            handledBy = "legacy";
            handledCode = code;
            return true;
        }
    }

    private static boolean call(Binder binder, String token, int code) throws Exception {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(token);
            return binder.transact(code, data, reply, 0);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    @Test
    public void theStubDispatchesByVersionAfterTheInterfaceCheck() throws Exception {
        RecordingStub current = new RecordingStub(0);
        assertTrue(call(current, "test.IService", 5));
        assertEquals("request", current.handledBy);
        assertEquals(5, current.handledCode);

        RecordingStub legacy = new RecordingStub(1);
        assertTrue(call(legacy, "test.IService", 6));
        assertEquals("legacy", legacy.handledBy);
        assertSame(legacy, legacy.queryLocalInterface("test.IService"));
    }

    @Test
    public void theStubRefusesAnotherInterfaceToken() throws Exception {
        RecordingStub stub = new RecordingStub(0);
        try {
            call(stub, "other.IService", 5);
            fail("a foreign token must be refused");
        } catch (SecurityException expected) {
            assertEquals(null, stub.handledBy);
        }
    }

    @Test
    public void aFailingTaskHandsItsExceptionToTheCompleter() {
        h_2<Void> completer = new h_2<>();
        IllegalStateException failure = new IllegalStateException("boom");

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
        new ErrorReportingTask() {
            @Override
            public void runTask() {
                throw new IllegalStateException("dropped");
            }
        }.run();
        try {
            new ErrorReportingTask(new h_2<Void>()) {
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
