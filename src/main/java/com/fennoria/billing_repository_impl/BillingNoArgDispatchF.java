/*
 * Calls one of seven functions on the value captured at construction, with the fixed index
 * choosing which. The target's runtime type must match that branch's cast, or a ClassCastException
 * is thrown.
 */
package com.fennoria.billing_repository_impl;

import com.fennoria.core_fediverse.listdata.MkyNotificationListData;
import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2;
import com.fennoria.pf_core.lazy_column.loader.LazyColumnDBLoaderDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.ui_core.util.RoughLanguageDetector;

import kq.a_2;

/** Invokes one of several functions on a captured value, chosen by {@code index}. */
public final class BillingNoArgDispatchF implements a_2 {
    public final int index;
    /**
     * Captured once in a final field and passed to the selected function on each invoke, so
     * repeated calls work on the same object.
     */
    public final Object target;
    public BillingNoArgDispatchF(Object target, int index) {
        this.index = index;
        this.target = target;
    }
    @Override
    public final Object invoke() {
        switch (index) {
            case 0: return SubscriptionGuideBottomSheetDialogFragment.resolveEdition((SubscriptionGuideBottomSheetDialogFragment) target);
            case 1: return MkyNotificationListData.createMisskeyIdConverter((MkyNotificationListData) target);
            case 2: return BsMuteTargetMenuPresenter2.dismissMenu((BsMuteTargetMenuPresenter2) target);
            case 3: return LazyColumnDBLoaderDelegate.createServiceFunctionProviderParameters((LazyColumnDBLoaderDelegate) target);
            case 4: return MkyTimelineViewModel.getBottomShortcutButtonPresenter23((MkyTimelineViewModel) target);
            case 5: return PublishDelegate.finishActivityAction((PublishDelegate) target);
            // Index 6 and any index outside 0 to 5 reach this branch, which requires the target to
            // be a String.
            default: return RoughLanguageDetector.notFoundMessage((String) target);
        }
    }
}
