/*
 * Client-side Binder proxy that sends Parcel transactions to a remote object. A caller gets a
 * request from obtainRequest, which writes the interface token first, then writes its arguments
 * and passes the request to one transact method. Every transact method recycles the request, so
 * the caller must not touch it afterwards. Checked failures such as RemoteException are rethrown
 * unchecked through sneakyThrow.
 */
package app.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class ServiceProxy implements IInterface {
    /**
     * Stored as given; every constructor branch and every method below uses the same binder and
     * descriptor whatever its value.
     */
    public final int variant;
    public final IBinder remote;
    public final String descriptor;

    public ServiceProxy(IBinder binder, String interfaceDescriptor, int variant) {
        this.variant = variant;
        if (variant != 1) {
            if (variant != 2) {
                this.remote = binder;
                this.descriptor = interfaceDescriptor;
            } else {
                this.remote = binder;
                this.descriptor = interfaceDescriptor;
            }
        } else {
            this.remote = binder;
            this.descriptor = interfaceDescriptor;
        }
    }

    /**
     * Two-way call that blocks for the reply and lets readException rethrow any exception the
     * remote side wrote. Both parcels are recycled whether or not it succeeds, and no reply data
     * is returned.
     */
    public void transactAndRecycle(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Flag 1 is IBinder.FLAG_ONEWAY, so the call does not wait and has no reply parcel; exceptions
     * raised on the remote side never reach the caller.
     */
    public void transactOneway(int i, Parcel parcel) throws RemoteException {
        try {
            this.remote.transact(i, parcel, null, 1);
        } finally {
            parcel.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        switch (variant) {
            case 0:
                return this.remote;
            case 1:
                return this.remote;
            default:
                return this.remote;
        }
    }

    public Parcel obtainRequest() {
        switch (variant) {
            case 1: {
                Parcel obtain = Parcel.obtain();
                // The remote stub checks this token against its own descriptor before it reads any
                // arguments, so the token must be written first.
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
            default: {
                Parcel obtain = Parcel.obtain();
                obtain.writeInterfaceToken(this.descriptor);
                return obtain;
            }
        }
    }

    public void transactVoid(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
            } finally {
                parcel.recycle();
                obtain.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the reply positioned after its exception header; the caller reads it and must
     * recycle it. On success only the request is recycled here.
     */
    public Parcel transactForReply(int i, Parcel parcel) {
        try {
            Parcel obtain = Parcel.obtain();
            try {
                this.remote.transact(i, parcel, obtain, 0);
                obtain.readException();
                return obtain;
            } catch (RuntimeException e) {
                // After a runtime failure the reply is never handed out, so it is recycled here
                // before rethrowing.
                obtain.recycle();
                throw e;
            } finally {
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as RemoteException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
