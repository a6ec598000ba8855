/*
 * Binder contract for asset-pack requests. Every method returns void and takes an
 * AssetModuleCallback, so results arrive asynchronously through that callback rather than as
 * return values. AssetModuleServiceStub is its receiving-side base.
 */
package com.google.android.play.core.assetpacks.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleService extends IInterface {
    void startDownload(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback);

    void notifyDownloadProgress(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback);

    void cancelDownloadRequest(String str, Bundle bundle, AssetModuleCallback assetModuleCallback);

    void requestDownloadStates(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback);

    void removePack(String str, Bundle bundle, AssetModuleCallback assetModuleCallback);

    void getPackStates(String str, Bundle bundle, Bundle bundle2, AssetModuleCallback assetModuleCallback);

    void notifyModuleCompleted(String str, List<Bundle> list, Bundle bundle, AssetModuleCallback assetModuleCallback);
}
