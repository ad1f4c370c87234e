/*
 * Wraps one target object and a kind number so that a single invoke() can later call one of eight
 * static methods on it. The switch casts target to the parameter type of the chosen method and
 * returns its result as-is. Kind is final, so repeated invoke() calls on one dispatcher always
 * take the same branch.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.config_impl.compose2.ThemeConfigScreenKt;
import com.fennoria.core_fediverse.repository.MstStatusRepository;
import com.fennoria.domain.Theme;
import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstBoostNotificationClickMenuPresenter;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import torvanix.api.entity.Account;

public final class TimelineActionDispatcher implements kq.a_2 {
    public final Object target;
    public final int kind;

    public TimelineActionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.kind) {
            case 0: return ShowDebugMenuPresenter.showCloudTranslationGuide((ShowDebugMenuPresenter) this.target);
            case 1: return ThemeConfigScreenKt.tabColor((Theme) this.target);
            case 2: return MstStatusRepository.foundOnDbCacheMessage((String) this.target);
            case 3: return MoviePlayerViewModel.browseUrlLabel((MoviePlayerViewModel) this.target);
            case 4: return MkyListsViewModel.listLongClickMenuPresenterFor((MkyListsViewModel) this.target);
            // The cast type and the called class differ here: the target is an EditToot effect
            // nested in MkyTimelineViewModel, but the receiving method is on
            // MkyTimelineCoordinator.
            case 5: return MkyTimelineCoordinator.describeEditToot((MkyTimelineViewModel.Effect.EditToot) this.target);
            case 6: return MstBoostNotificationClickMenuPresenter.describeAccount((Account) this.target);
            // Every kind not matched above, 7 and up or negative, reaches this branch, and its
            // target must be a MisskeyPublishViewModel.
            default: return MisskeyPublishViewModel.createDraftListPresenter((MisskeyPublishViewModel) this.target);
        }
    }
}
