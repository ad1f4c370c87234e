/*
 * Bundles eight zero-argument callbacks into one Function0. Seven branches forward the cast target
 * to a static helper. The default instead calls a method on the target itself.
 */
package com.fennoria.config_impl.ui;

import com.fennoria.domain.MergeResult;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.fetcher.BlueskySearchFetcher;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenter;

import entity.MkyNotification;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import state.ActionHandler;

// Runs the no-argument callback selected by kind against the captured target.
public final class NoArgDispatcherTwo implements Function0 {
    public final Object target;
    public final int kind;
    public NoArgDispatcherTwo(Object target, int kind) { this.target = target; this.kind = kind; }
    @Override
    public Object invoke() {
        // Kinds 0 to 6 map to named branches; every other value selects the ActionHandler branch.
        switch (kind) {
            case 0: return TranslationSettingsFragment.closeScreen((TranslationSettingsFragment) target);
            case 1: return BsProfileScreenKt.onErrorDismiss((BsProfileViewModel) target);
            case 2: return BsTimelineViewModel.resolveMuteChecker((BsTimelineViewModel) target);
            case 3: return BlueskySearchFetcher.describeSearchResult((MergeResult) target);
            case 4: return MkyChannelsViewModel.describeChannels((MkyChannelsViewModel) target);
            case 5: return MkyTimelineScreenListenerImpl.longClickMkyNotificationLabel((MkyNotification) target);
            case 6: return MstUserSubMenuPresenter.dismissDialogCallback((MstUserSubMenuPresenter) target);
            // runAction's own result is not used. Unit.INSTANCE is returned so the caller gets
            // Kotlin's unit value, as it would from a Kotlin lambda that returns nothing.
            default: { ((ActionHandler) target).runAction(); return Unit.INSTANCE; }
        }
    }
}
