/*
 * Adapts one stored target into a two-argument kq.p_2, with the selector choosing which static
 * function receives the target and both arguments; selector 1 forwards a Composer and an Integer,
 * and any selector other than 0 or 1 goes to MisskeyPublishViewModel.selectImages2.
 */
package com.fennoria.pf_bsky.timeline;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.compose.AccountSelectorKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

public final class DispatchFunction2 implements kq.p_2 {
    public final int selector;
    public final Object target;

    public DispatchFunction2(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.selector) {
            case 0:
                // Each branch casts both arguments to fixed types, so a caller passing other types
                // under this selector gets a ClassCastException before the target is called.
                return BsTimelineFragment.executeSharedEffectAction((BsTimelineFragment) this.target, (String) obj, (String) obj2);
            case 1:
                return AccountSelectorKt.historyTabContent((Theme) this.target, (androidx.compose.runtime.Composer) obj, (Integer) obj2);
            default:
                return MisskeyPublishViewModel.selectImages2((MisskeyPublishViewModel) this.target, (String) obj, (Boolean) obj2);
        }
    }
}
