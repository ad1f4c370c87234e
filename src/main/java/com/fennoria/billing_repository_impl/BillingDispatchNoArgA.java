/*
 * Calls one of four static functions on the single value captured at construction, with the index
 * choosing which. Because invoke takes no arguments, the captured target is the only input.
 */
package com.fennoria.billing_repository_impl;

import com.android.billingclient.api.PurchasesResult;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyPinPresenter;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;

import kq.a_2;

/** Invokes one of several functions on a captured value, chosen by {@code index}. */
public final class BillingDispatchNoArgA implements a_2 {
    public final int index;
    public final Object target;
    public BillingDispatchNoArgA(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return BillingDelegateImpl.purchasesResultLogMessage((PurchasesResult) target);
            case 1: return MkyPinPresenter.loggerOf((MkyPinPresenter) target);
            case 2: return PublishDelegate.createAfterComposeBannerAdDelegate((PublishDelegate) target);
            // Index 3 and any index outside 0 to 2 reach this branch, so target must then be a
            // LegacyMisskeyPublishActivity.
            default: return LegacyMisskeyPublishActivity.describeStatusList((LegacyMisskeyPublishActivity) target);
        }
    }
}
