/*
 * Routes six deferred, argument-free actions through one Kotlin Function0 class. The constructor
 * captures a single object and a selector. invoke() casts the object to the type each branch
 * expects, such as a presenter, a view model, a GraphDefsListView or a Range, and forwards it to a
 * static helper, returning that helper's value unchanged. Selectors 0 to 4 map one-to-one to
 * branches, and everything else falls through to BlueskyPublishScreenKt.takeVideoClick.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.account_list.PublishAccountListViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_user.usecase.MstFriendFetcher2;
import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;

import torvanix.api.Range;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class ViewModelActionTask implements Function0 {
    // selects which body invoke() runs
    public final int kind;
    public final Object target;

    /**
     * Object comes first and selector second, so new ViewModelActionTask(range, 4) later calls
     * MstFriendFetcher2 with that Range. Passing any other type with selector 4 throws
     * ClassCastException only when invoke() runs.
     */
    public ViewModelActionTask(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ShowTabConfigMenuPresenter.aliasChangeEffect$lambda$0$lambda$32((ShowTabConfigMenuPresenter) this.target);
            case 1:
                return PublishAccountListViewModel.createServiceFunctions$lambda$1$lambda$0((PublishAccountListViewModel) this.target);
            case 2:
                return BsToggleListPinnedPresenter.listDialogLogMessage$lambda$4((GraphDefsListView) this.target);
            case 3:
                return MstTimelineViewModel.muteUserPresenter2_delegate$lambda$0((MstTimelineViewModel) this.target);
            case 4:
                return MstFriendFetcher2.followRequestsLogMessage$lambda$1((Range) this.target);
            default:
                return BlueskyPublishScreenKt.takeVideoClick$lambda$5((BlueskyPublishViewModel) this.target);
        }
    }
}
