/*
 * Packs nine zero-argument callbacks into one class: a caller supplies a target object and a kind
 * number, and invoke later calls the static helper for that kind, passing the target cast to the
 * type that helper takes. Both values are final, so an instance runs the same helper on the same
 * object each time it is invoked.
 */
package com.fennoria.config_impl.compose.resources;

import com.fennoria.core_fediverse.listdata.MkyNotificationListData;
import com.fennoria.pf_bsky.timeline.presenter.BsMuteTargetMenuPresenter2;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileUserOtherMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.profile_edit_mst.MstProfileEditActivity;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.ui_core.util.RoughLanguageDetector;

import fw.ClickMenuArgs;

import kq.NoArgFunction;
import kq.OneArgFunction;

import work.socialhub.kbsky.model.app.bsky.feed.FeedDefsFeedViewPost;

// Runs one of several no-argument lambdas on the captured target, chosen by kind.
public final class TapExActionWrapper implements NoArgFunction {
    public final int kind;
    /**
     * The target is cast only inside invoke, so a target whose type does not fit its kind fails
     * with ClassCastException when invoked, not when the wrapper is built.
     */
    public final Object target;

    public TapExActionWrapper(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Values 0 through 7 pick a named helper; any other value, kind 8 or kind -1 alike, takes
        // the default branch and needs a String target.
        return switch (kind) {
            case 0 -> TLTapExScreenKt.onLeftTapExAction((OneArgFunction) target);
            case 1 -> MkyNotificationListData.createRawDataRepository((MkyNotificationListData) target);
            case 2 -> BsMuteTargetMenuPresenter2.logShowMuteMenu((FeedDefsFeedViewPost) target);
            case 3 -> MkyProfileUserOtherMenuPresenter.onUserMenuDismissClick((MkyProfileUserOtherMenuPresenter) target);
            case 4 -> MkyTimelineViewModel.getServerInfoPresenter2((MkyTimelineViewModel) target);
            case 5 -> MkyClickMenuDelegate2.urlMenuTitle((ClickMenuArgs) target);
            case 6 -> MstProfileEditActivity.effectToString((MstProfileEditViewModel.Effect) target);
            case 7 -> PublishDelegate.openAppDetailsSettings((PublishDelegate) target);
            default -> RoughLanguageDetector.fullWidthMessage((String) target);
        };
    }
}
