/*
 * Packs ten different no-argument callbacks into one class. The constructor records a target and a
 * kind. invoke casts the target to the type that kind needs, calls the matching static function
 * and returns its result. Callers must pair each kind with a target of the right type. A mismatch
 * is detected only as a ClassCastException when invoke runs.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.api.LoginType;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerActivity;
import com.fennoria.login_ob_tortafen.TortaFenOnboardingViewModel;
import com.fennoria.pf_bsky.chat.BsChatListScreenKt;
import com.fennoria.pf_bsky.chat.BsChatListViewModel;
import com.fennoria.pf_bsky.timeline.fetcher.PostsInNotificationQueueFetcher;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;
import com.fennoria.publish_mst.LegacyMastodonPublishActivity;
import com.fennoria.tab_edit.TabEditActivity;
import com.fennoria.ui_core.RoundAltImageView;
import com.fennoria.ui_core.inline_translation.InlineTranslationCounter;

import java.util.LinkedHashSet;

import jp.quasatro.util.MyLogger;

import kq.NoArgFunction;

import i1.ActionContext;

// Forwards a captured target to one of several functions, chosen by kind
public final class ForwardingFunction0 implements NoArgFunction {
    public final Object target;
    /**
     * Values 0 to 8 choose specific calls. 9 and every other value reach getCloudLimit with the
     * target cast to MyLogger.
     */
    public final int kind;

    public ForwardingFunction0(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return TimelineDisplaySettingsScreenKt.closeDialog((ActionContext)this.target);
            case 1:
                return CustomEmojiPickerActivity.createPresenter((CustomEmojiPickerActivity)this.target);
            case 2:
                return TortaFenOnboardingViewModel.describeLoginType((LoginType)this.target);
            case 3:
                return BsChatListScreenKt.refresh((BsChatListViewModel)this.target);
            case 4:
                // The target must be a LinkedHashSet or a subclass of it; any other Set
                // implementation fails this cast.
                return PostsInNotificationQueueFetcher.queueLogMessage((java.util.LinkedHashSet)this.target);
            case 5:
                return BlueskyPublishViewModel.onAccountSelectorResult((BlueskyPublishViewModel)this.target);
            case 6:
                return LegacyMastodonPublishActivity.statusListDebugText((LegacyMastodonPublishActivity)this.target);
            case 7:
                return TabEditActivity.mainAccountServiceTypeOf((TabEditActivity)this.target);
            case 8:
                return RoundAltImageView.loadMaskDrawable((RoundAltImageView)this.target);
            case 9:
            // Case 9 falls into default, so an out-of-range kind is not rejected but handled the
            // same as 9.
            default:
                return InlineTranslationCounter.getCloudLimit((MyLogger)this.target);
        }
    }
}
