/*
 * Gathers ten no-argument callbacks behind one Function0, choosing by the kind fixed at
 * construction and casting the single captured object for the chosen target. No case does work of
 * its own; each returns its target's result unchanged. Several cases capture view models,
 * fragments or activities, so an instance keeps that object reachable for as long as the instance
 * itself is held.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.core.EventBus2;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.core_compose.DesignConfigDialogState;
import com.fennoria.domain.EditionWithPlan;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_bsky.timeline.repository.SearchAroundPostsRepository2;
import com.fennoria.pf_core.lazy_column.LazyColumnFragmentDelegate;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstSearchDelegate;
import com.fennoria.publish_mky.LegacyMisskeyPublishActivity;
import com.fennoria.ui_core.presenter.ServiceAccountSelector;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineScope;

public final class ServiceSelectorDispatcher implements Function0 {
    public final int kind;
    /**
     * Must be of the type cast in the case selected by kind, or invoke() throws
     * ClassCastException.
     */
    public final Object captured;

    public ServiceSelectorDispatcher(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 8 are explicit. 9 and every other value, negative ones included, run the
        // ServiceAccountSelector target with the captured object cast to Function1.
        switch (this.kind) {
            case 0:
                // Here the captured object is a CoroutineScope.
                return TimelineDisplaySettingsScreenKt.launchInScope((CoroutineScope) this.captured);
            case 1:
                return EventBus2.setEditionWithPlanMessage_delegate$lambda$18((EditionWithPlan) this.captured);
            case 2:
                return DesignConfigDialogPresenterKt.setDesignUpdatedListener$lambda$2((DesignConfigDialogState) this.captured);
            case 3:
                return BsTimelineViewModel.blueskyDBLoader_delegate$lambda$20((BsTimelineViewModel) this.captured);
            case 4:
                return SearchAroundPostsRepository2.tabDataStoreKeyScope_delegate$lambda$9((SearchAroundPostsRepository2) this.captured);
            case 5:
                return LazyColumnFragmentDelegate.callback$lambda$6((LazyColumnFragmentDelegate) this.captured);
            case 6:
                return MkyProfileScreenKt.MkyProfileScreenEventHandler$lambda$4$lambda$3((MkyProfileViewModel) this.captured);
            case 7:
                return MstSearchDelegate.showSearchHashtagDialogFromExtract$lambda$9((MstSearchDelegate) this.captured);
            case 8:
                return LegacyMisskeyPublishActivity.createMenu$lambda$34((LegacyMisskeyPublishActivity) this.captured);
            default:
                return ServiceAccountSelector.presentServiceAccountSelector$lambda$6$lambda$0((Function1) this.captured);
        }
    }
}
