/*
 * Server-side base for a binder interface. It registers itself under a descriptor, answers
 * asBinder with itself, and routes each incoming transaction to one of two overridable handlers
 * chosen by the version given at construction. Version 0 goes to handleRequest, and any other
 * value goes to handleLegacyRequest.
 */
package billing.binder;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class BillingBinderStub extends Binder implements IInterface {
    public final int version;

    public BillingBinderStub(String str, int i) {
        this.version = i;
        attachInterface(this, str);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (this.version) {
            case 0:
                // 16777215 is 0x00FFFFFF, IBinder.LAST_CALL_TRANSACTION. Higher codes are system
                // transactions and are offered to Binder first; if Binder declines one, it still
                // reaches the handler, without an interface check.
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    // enforceInterface reads the caller's token and throws SecurityException when
                    // it does not match this stub's descriptor.
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleRequest(i, parcel, parcel2, i2);
            default:
                if (i > 16777215) {
                    if (super.onTransact(i, parcel, parcel2, i2)) {
                        return true;
                    }
                } else {
                    parcel.enforceInterface(getInterfaceDescriptor());
                }
                return handleLegacyRequest(i, parcel, parcel2, i2);
        }
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    public boolean handleRequest(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }

    public boolean handleLegacyRequest(int i, Parcel parcel, Parcel parcel2, int i2) {
        throw null;
    }
}
