/*
 * Maps a zero-argument invoke() to one of seven static helpers, chosen by kind and fed the stored
 * target after a cast. Kinds 0 to 5 cover hiding the theme dialog, describing an old auth request,
 * the reply tab updater, reload, removing from a favorite tab and describing a status for copy
 * selection. Any remaining kind describes the items of a list.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor;
import com.fennoria.periodic_job_impl.ReplyTabUpdater;
import com.fennoria.pf_core.ShowSelectReloadActionDialogPresenter;
import com.fennoria.pf_fediverse.mky_timeline.usecase.MkyRemoveFromFavoriteTabUseCase;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstCopySelectionDialogPresenter;
import com.fennoria.publish_mst.worker.MastodonPublishWorker;

import java.util.ArrayList;

import torvanix.api.entity.Status;

public final class ConfigDispatchFunction0 implements kq.a_2 {
    /**
     * Its class depends on kind; for example kind 1 needs a String and kind 3 a zero-argument
     * function, otherwise the cast fails.
     */
    public final Object target;
    // selects which lambda body invoke() runs
    public final int kind;

    public ConfigDispatchFunction0(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Gives the state object to the theme screen so the selection dialog can be hidden
                // through it.
                return ThemeConfigScreenKt.hideThemeSelectionDialog((i1.r1_2) this.target);
            case 1:
                return MisskeyOAuthProcessor.describeOldAuthRequest((String) this.target);
            case 2:
                return ReplyTabUpdater.updaterAction((ReplyTabUpdater) this.target);
            case 3:
                return ShowSelectReloadActionDialogPresenter.reloadAction((kq.a_2) this.target);
            case 4:
                return MkyRemoveFromFavoriteTabUseCase.removeAction((MkyRemoveFromFavoriteTabUseCase) this.target);
            case 5:
                return MstCopySelectionDialogPresenter.describeCopySelectionStatus((Status) this.target);
            // Kinds 6 and above, or negative, all arrive here and need an ArrayList target.
            default:
                return MastodonPublishWorker.describeItems((ArrayList) this.target);
        }
    }
}
