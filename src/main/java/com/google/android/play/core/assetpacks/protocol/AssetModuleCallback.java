/*
 * Callback contract through which a binder peer delivers asset-pack results as Bundles: pack
 * states, session states, cancellation and chunk updates.
 */
package com.google.android.play.core.assetpacks.protocol;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface AssetModuleCallback extends IInterface {
    void onPackStates(Bundle bundle, Bundle bundle2);

    void onCancelled(Bundle bundle);

    void onSessionStates(Bundle bundle, Bundle bundle2);

    void onChunkUpdate(List<Bundle> list);
}
