/*
 * Client-side helper for calling a remote binder interface: it builds request parcels stamped with
 * the interface descriptor and sends them through the wrapped IBinder as one-way, void or
 * reply-returning calls. Each send method recycles the request parcel it is given, so a request
 * must not be reused after sending. Reply-returning methods hand the reply parcel to the caller,
 * who then owns it and must recycle it.
 */
package billing.binder;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;
    public final int version;

    public BillingServiceProxy(IBinder iBinder) {
        this.version = 2;
        this.binder = iBinder;
        this.descriptor = "com.android.vending.billing.IInAppBillingService";
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting and has no reply parcel;
     * a RemoteException is rethrown unchecked, so callers need no throws clause.
     */
    public void transactOneWay(int i, Parcel parcel) {
        try {
            try {
                this.binder.transact(i, parcel, (Parcel) null, 1);
            } finally {
                parcel.recycle();
            }
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    public Parcel newRequestParcel() {
        Parcel obtain = Parcel.obtain();
        // The token is what lets the receiving stub's enforceInterface accept the call.
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    public Parcel transactWithReply(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            // readException rethrows any exception the remote side wrote into the reply; on a
            // RuntimeException the reply is recycled before rethrowing.
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public void transactVoid(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
        } finally {
            parcel.recycle();
            obtain.recycle();
        }
    }

    public Parcel transactAndReadReply(int i, Parcel parcel) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, obtain, 0);
            obtain.readException();
            return obtain;
        } catch (RuntimeException e) {
            obtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }

    public Parcel obtainInterfaceParcel() {
        Parcel obtain = Parcel.obtain();
        obtain.writeInterfaceToken(this.descriptor);
        return obtain;
    }

    /**
     * Whatever the version value, the binder and descriptor are stored as given; only the version
     * field records i.
     */
    public BillingServiceProxy(IBinder iBinder, String str, int i) {
        this.version = i;
        if (i != 1) {
            if (i != 3) {
                this.binder = iBinder;
                this.descriptor = str;
                return;
            }
            this.binder = iBinder;
            this.descriptor = str;
            return;
        }
        this.binder = iBinder;
        this.descriptor = str;
    }

    // Rethrows any throwable, such as a RemoteException, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so it never fails and the original throwable
        // propagates; the RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
