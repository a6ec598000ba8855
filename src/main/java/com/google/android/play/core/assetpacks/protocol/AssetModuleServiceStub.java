/*
 * Receiving-side base for AssetModuleService; version 0 routes incoming calls to handleRequest,
 * which subclasses override to decode them.
 */
package com.google.android.play.core.assetpacks.protocol;

import billing.binder.BillingBinderStub;

public abstract class AssetModuleServiceStub extends BillingBinderStub implements AssetModuleService {
    public static final int stubFlag = 0;

    protected AssetModuleServiceStub() {
        super((String) null, 0);
    }
}
