/*
 * Turns a no-argument invocation into one of twelve static calls, each taking the stored target as
 * its only argument, with the selector fixed at construction choosing which. The calls span
 * settings screens, search, image areas, login, timelines, publishing, drafts and the emoji
 * picker, so one class can stand in for many zero-argument callbacks. The target is held as Object
 * and is cast only when invoke runs.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.core_compose.SearchAreaKt;
import com.fennoria.core_compose.universal_post.UniversalImageAreaKt;
import com.fennoria.core_fediverse.usecase.MstUserLookupUseCase2;
import com.fennoria.login_fediverse.misskey.MisskeyLoginScreenKt;
import com.fennoria.login_fediverse.misskey.MisskeyLoginViewModel;
import com.fennoria.pf_bsky.timeline.presenter.BsUserLongClickMenuPresenter;
import com.fennoria.pf_core.PagerFragmentViewModelDelegate;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_common.ui.DraftListPresenter;
import com.fennoria.unicode_emoji_picker.presenter.UnicodeEmojiPickerDialogPresenter;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class ZeroArgCallRouter1 implements kq.a_2 {
    /**
     * Held untyped: its required runtime type depends on selector, and a mismatch surfaces only as
     * a ClassCastException inside invoke.
     */
    public final Object target;
    public final int selector;

    /**
     * Arguments come as (target, selector), the reverse of the field order.
     */
    public ZeroArgCallRouter1(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0:
                return MoviePlayerSettingsFragment.closeSettings((MoviePlayerSettingsFragment) target);
            case 1:
                // The target here is itself a kq.a_2, the interface this class implements, so
                // another router instance can be passed in.
                return SearchAreaKt.closeSearchIconAction((kq.a_2) target);
            case 2:
                return UniversalImageAreaKt.runImageAction((kq.l_2) target);
            case 3:
                return MstUserLookupUseCase2.formatNewUserLog((Account) target);
            case 4:
                return MisskeyLoginScreenKt.onLoginPressed((MisskeyLoginViewModel.Listener) target);
            case 5:
                return BsUserLongClickMenuPresenter.startInvokeMessage((ActorDefsProfileViewBasic) target);
            case 6:
                return PagerFragmentViewModelDelegate.getLoggerScope((PagerFragmentViewModelDelegate) target);
            case 7:
                return MkyTimelineFragment2.describeOpenPublishScreenForEdit((fw.v_2) target);
            case 8:
                return MkyNoteLongClickMenuPresenterKt.loggerParameters((MkyTimelineViewModel) target);
            case 9:
                return BlueskyPublishScreenKt.toggleShowRemainLengthClick((BlueskyPublishViewModel) target);
            case 10:
                return DraftListPresenter.multiSelectDeleteFabAction((DraftListPresenter) target);
            // Selectors 11 and above, and any negative value, all fall through to the emoji picker
            // dismiss action.
            default:
                return UnicodeEmojiPickerDialogPresenter.handleDismissAction((UnicodeEmojiPickerDialogPresenter) target);
        }
    }
}
