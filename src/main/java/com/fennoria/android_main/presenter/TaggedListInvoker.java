/*
 * Stores a target object with an int kind and, when invoke() runs, routes the target to one of ten
 * static methods chosen by that kind, returning the method's result unchanged. The target is held
 * as Object and is cast only inside the chosen branch. The creator must therefore pair each kind
 * with a target of the matching type: kind 3 needs a BsListEditDialogViewModel, for example, and
 * kind 8 a TPAccount.
 */
package com.fennoria.android_main.presenter;

import callback.Invokable;

import com.fennoria.core_compose.LinkAreaThumbnailSizeDialogPresenter;
import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.TPAccount;
import com.fennoria.movieplayer.MoviePlayerActivity;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogScreenKt;
import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyHashtagSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.repository.SearchAroundNotesRepository;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.publish_bsky.presenter.BlueskyCrossPostDelegate;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;
import com.fennoria.timeline_repository_bsky.repository.BlueskyNotificationRepository;

import state.ActionContext;

public final class TaggedListInvoker implements Invokable {
    public final int kind;
    public final Object target;

    /**
     * Parameters arrive as (target, kind), the opposite of the field order, so callers pass the
     * object first.
     */
    public TaggedListInvoker(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Both fields are final, so each instance dispatches the same call on the same target
        // every time it is invoked.
        switch (this.kind) {
            case 0:
                return SetupAppTitleToolbarPresenter.getFennoRia((SetupAppTitleToolbarPresenter) this.target);
            case 1:
                return LinkAreaThumbnailSizeDialogPresenter.invokeUpdateCallback((LinkAreaThumbnailSizeDialogPresenter) this.target);
            case 2:
                return MoviePlayerActivity.updateTrackSelectorFromConfig((MoviePlayerActivity) this.target);
            case 3:
                return BsListEditDialogScreenKt.createOrEditList((BsListEditDialogViewModel) this.target);
            case 4:
                return MkyHashtagSubMenuPresenter.dismissDialogAction((MkyHashtagSubMenuPresenter) this.target);
            case 5:
                return SearchAroundNotesRepository.searchAroundNotesLambda((SearchAroundNotesRepository) this.target);
            case 6:
                return RenderNotificationKt.screenListenerLambda((MstTimelineScreenListener) this.target);
            case 7:
                return BlueskyCrossPostDelegate.collapseLanguageList((ActionContext) this.target);
            case 8:
                return MisskeyPublishViewModel.accountSwitchTag((TPAccount) this.target);
            // Kinds 9 and up, and negative kinds, all reach this branch and require an
            // AccountIdWIN target.
            default:
                return BlueskyNotificationRepository.accountIdLambda((AccountIdWIN) this.target);
        }
    }
}
