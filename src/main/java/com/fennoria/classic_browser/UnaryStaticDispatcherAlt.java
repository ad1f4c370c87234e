/*
 * Holds one object and an index. invoke casts the object to the type that index requires and
 * returns the result of a static call on it. Index 1 passes the object through as a Function0, and
 * every index other than 0 to 5 treats it as a TPAccount.
 */
package com.fennoria.classic_browser;

import com.fennoria.core_compose.FennoRiaDialogWithAccountTitleKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.TPAccount;
import com.fennoria.main_usecase_impl.usecase.DeleteOldUserInfoUseCase;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyVoteToPollPresenter2;
import com.fennoria.publish_bsky.delegate.BlueskyPostRequest;
import com.fennoria.publish_bsky.delegate.BlueskyPublishDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import kotlin.jvm.functions.Function0;

// Shared no-arg function over one captured object; the index selects the call.
public final class UnaryStaticDispatcherAlt implements Function0 {
    /**
     * Must match the cast of the selected branch, or invoke throws ClassCastException.
     */
    public final Object target;
    public final int index;

    public UnaryStaticDispatcherAlt(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: return ClassicBrowserActivity.describeBrowserUrl((ClassicBrowserActivity) this.target);
            // The held object is itself a Function0 here, so this wrapper forwards to another
            // deferred call rather than to data.
            case 1: return FennoRiaDialogWithAccountTitleKt.invokeAction((Function0) this.target);
            case 2: return CustomEmojiPickerViewModel.describeHistoryTabRestored((CustomEmojiPickerViewModel) this.target);
            case 3: return DeleteOldUserInfoUseCase.resultLogMessage((DeleteOldUserInfoUseCase) this.target);
            case 4: return MkyVoteToPollPresenter2.dismissDialogAction((MkyVoteToPollPresenter2) this.target);
            case 5: return BlueskyPublishDelegate.postStartMessage((BlueskyPostRequest) this.target);
            // Catches every unlisted index, negatives included. Any such index therefore requires
            // a TPAccount target.
            default: return MastodonPublishViewModel.switchToMastodonAccountLabel((TPAccount) this.target);
        }
    }
}
