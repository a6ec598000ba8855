/*
 * Turns each asset pack call into a Parcel and sends it to the binder held by BillingServiceProxy.
 * Each method takes a parcel from obtainInterfaceParcel, writes the String, then its Bundles or
 * list, then the callback binder, and passes the parcel to transactOneWay with the method's code.
 * No state is kept beyond what the constructor hands to the superclass, and no call depends on an
 * earlier one.
 */
package com.google.android.play.core.assetpacks.protocol;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import billing.binder.BillingServiceProxy;

import java.util.List;

/**
 * Every call is one-way, so results arrive only through the callback. The codes are startDownload
 * 11, notifyDownloadProgress 7, cancelDownloadRequest 10, requestDownloadStates 9, removePack 5,
 * getPackStates 6 and notifyModuleCompleted 14. The receiver decodes by code and by field order,
 * so both must match the service side.
 */
public final class AssetModuleServiceProxy extends BillingServiceProxy implements AssetModuleService {
    public AssetModuleServiceProxy(IBinder iBinder) {
        // The descriptor and version 3 go to BillingServiceProxy. InAppReviewServiceProxy passes
        // the same version with its own descriptor.
        super(iBinder, "com.google.android.play.core.assetpacks.protocol.IAssetModuleService", 3);
    }

    @Override
    public final void startDownload(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback) {
        // Each call gets a new parcel, so calls do not share buffers.
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        // Each Bundle is preceded by 1 to mark it present. A null Bundle fails in writeToParcel
        // instead of being sent as absent.
        obtainInterfaceParcel.writeInt(1);
        // Flag 0 writes the Bundle as a plain argument with no return-value handling.
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeInt(1);
        bundle2.writeToParcel(obtainInterfaceParcel, 0);
        // The callback binder always goes last, after every Bundle.
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        // Code 11 and the order String, Bundle, Bundle, callback have to match what the receiver
        // expects for this call.
        transactOneWay(11, obtainInterfaceParcel);
    }

    /**
     * Same layout as startDownload: a String, two marked Bundles, then the callback. Only the
     * code, 7, differs.
     */
    @Override
    public final void notifyDownloadProgress(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeInt(1);
        bundle2.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(7, obtainInterfaceParcel);
    }

    /**
     * Only one Bundle goes out here, so the callback sits right after the first Bundle. A receiver
     * that reads a second Bundle would misread the binder.
     */
    @Override
    public final void cancelDownloadRequest(String str, Bundle bundle, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(10, obtainInterfaceParcel);
    }

    /**
     * Same layout as startDownload, sent with code 9.
     */
    @Override
    public final void requestDownloadStates(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeInt(1);
        bundle2.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(9, obtainInterfaceParcel);
    }

    /**
     * Same layout as cancelDownloadRequest: one Bundle, then the callback, with code 5.
     */
    @Override
    public final void removePack(String str, Bundle bundle, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(5, obtainInterfaceParcel);
    }

    /**
     * Same two-Bundle layout as startDownload, sent with code 6.
     */
    @Override
    public final void getPackStates(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeInt(1);
        bundle2.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(6, obtainInterfaceParcel);
    }

    /**
     * This is the only call that carries a list. The order is String, list, one Bundle, callback.
     */
    @Override
    public final void notifyModuleCompleted(String str, List<Bundle> list, Bundle bundle, AssetModuleCallback assetModuleCallback) {
        Parcel obtainInterfaceParcel = obtainInterfaceParcel();
        obtainInterfaceParcel.writeString(str);
        // The list goes before the Bundle and carries no presence marker. writeTypedList writes -1
        // for a null list.
        obtainInterfaceParcel.writeTypedList(list);
        // Unlike the list before it, the Bundle still takes the marker 1.
        obtainInterfaceParcel.writeInt(1);
        bundle.writeToParcel(obtainInterfaceParcel, 0);
        obtainInterfaceParcel.writeStrongBinder((IBinder) assetModuleCallback);
        transactOneWay(14, obtainInterfaceParcel);
    }
}
