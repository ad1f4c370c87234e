/*
 * Routes a Function2 call to one of three renderers chosen by index, forwarding the cast Composer
 * and unboxed Integer. Indexes 0 and 1 treat the stored target as a Function0 passed to a
 * footer-row function. Any other index treats it as a SubscriptionSettingsFragment.
 */
package com.fennoria.profile_edit_bsky;

import androidx.compose.runtime.Composer;

import com.fennoria.config_impl.ui.SubscriptionSettingsFragment;
import com.fennoria.pf_fediverse.mst_following_hashtags.presenter.MstFollowingHashtagLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class BsProfileEditTargetLambda2 implements Function2 {
    public final int index;
    /**
     * Its runtime type must match index: a Function0 for 0 and 1, a SubscriptionSettingsFragment
     * otherwise, or the cast in invoke throws.
     */
    public final Object target;

    public BsProfileEditTargetLambda2(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override // kq.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.index) {
            case 0:
                return BsProfileEditScreenKt.FooterRowContent((Function0) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MstFollowingHashtagLongClickMenuPresenterKt.renderFooterRow((Function0) this.target, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return SubscriptionSettingsFragment.composeContent$lambda$16((SubscriptionSettingsFragment) this.target, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
