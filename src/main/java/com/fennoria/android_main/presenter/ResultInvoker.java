/*
 * Runs one of six forwarding calls on invoke, picked by selector. The stored target is cast to the
 * type that call expects and passed as its only argument, and the call's result is returned
 * unchanged.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_bsky.BsNotificationListData;
import com.fennoria.core_bsky.BskyAliasesCoreKt;
import com.fennoria.mediaurldispatcher_impl.MediaUrlAsyncChecker$jsonLoader$1;
import com.fennoria.pf_fediverse.mst_timeline.usecase.MstAddMainOtherMenuItemsAndroidUseCase;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;
import com.fennoria.publish_common.model.AttachedMedia;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import i1.r1_2;
import kq.a_2;

/**
 * No-argument function that forwards to one of several targets, chosen by {@code selector}.
 */
public final class ResultInvoker implements a_2 {

    /**
     * Values 0 to 4 pick a specific call, and any other value reaches the MastodonPublishViewModel
     * branch.
     */
    public final int selector;
    public final Object target;

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return PagerTabStripPresenter.loggerOf((PagerTabStripPresenter) target);
            case 1:
                return BskyAliasesCoreKt.notificationLoadLogMessage((BsNotificationListData) target);
            case 2:
                // Each cast follows the selector, so a target of the wrong type fails with
                // ClassCastException when invoke runs, not at construction. Selector 2, for
                // example, needs a String.
                return MediaUrlAsyncChecker$jsonLoader$1.describeCacheMiss((String) target);
            case 3:
                return MstAddMainOtherMenuItemsAndroidUseCase.provideServiceFunctionProvider((MstAddMainOtherMenuItemsAndroidUseCase) target);
            case 4:
                return BlueskyCrossPostDelegate.collapseThreadgateSettings((r1_2) target);
            default:
                return MastodonPublishViewModel.describeVideoMedia((AttachedMedia) target);
        }
    }

    /**
     * The target comes first and the selector second, the reverse of the field order.
     */
    public ResultInvoker(Object owner, int selector) {
        this.selector = selector;
        this.target = owner;
    }
}
