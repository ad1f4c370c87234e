/*
 * Holds one captured object and a kind code, and on each invoke forwards the object to one of
 * eleven targets chosen by the code. These targets are static helpers, one instance method, or a
 * direct read from an i1.r1_2. Settings navigation, coroutine launching, timeline log messages,
 * file attach clicks and callback running all share this one class. The argument is cast only
 * inside invoke, so the kind and the argument type must agree when the instance is constructed.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsScreenKt;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.ui_core.presenter.ShowExceptionMessagePresenter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

import x2.y_2;

public final class MainSettingsSupplier implements Function0 {
    /**
     * Values 0 to 9 pick explicit branches, and any other value reads the captured i1.r1_2.
     */
    public final int kind;
    public final Object arg;

    public MainSettingsSupplier(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override // Function0
    public final Object invoke() {
        int kind = this.kind;
        final Object obj = this.arg;
        switch (kind) {
            case 0:
                return MainSettingsScreenKt.openConfirmSettings((MainSettingsListener) obj);
            case 1:
                return TimelineDisplaySettingsScreenKt.launchInScope((wq.e0_2) obj);
            case 2:
                return BsTimelineViewModel.resolveUserDelegate((BsTimelineViewModel) obj);
            case 3:
                // The argument is a boxed Integer. A null would reach the helper as is.
                return LazyColumnFragmentDelegate.getRestoreScrollPositionLog((Integer) obj);
            case 4:
                return MkyProfileScreenKt.navigateToFollowers((MkyProfileViewModel) obj);
            case 5:
                return MstFollowingHashtagsScreenKt.refreshHashtags((MstFollowingHashtagsViewModel) obj);
            case 6:
                return MstTimelineCoordinator.describeQuoteNotAllowed((Status) obj);
            case 7:
                return FileAttachUIDelegate.onAttachFileClick((FileAttachUIDelegate) obj);
            case 8:
                return ShowExceptionMessagePresenter.runCallback((Function0) obj);
            case 9:
                // Unlike the other branches, this calls an instance method, o(), on the captured
                // h0.o0_2.
                return ((h0.o0_2) obj).o();
            default:
                // The stored value is cast to y_2, so a value of another type fails here and not
                // at construction.
                y_2 value = (y_2) ((i1.r1_2) obj).getValue();
                // When the value is null, the message is passed to b0.d_2.d and wq.o0_2.a is
                // called. If both return, null is returned, so callers see null in both outcomes.
                if (value == null) {
                    b0.d_2.d("Required value was null.");
                    wq.o0_2.a();
                    value = null;
                }
                return value;
        }
    }
}
