/*
 * Lets one class stand for twelve different callbacks that take no arguments. invoke() switches on
 * kind, casts target to the type that branch expects, and forwards it to a static helper or
 * constructor, returning that result. Kind and target are both fixed at construction. A caller
 * must therefore pair each kind with a target of the matching type, or the cast inside invoke()
 * throws ClassCastException on the first call rather than at construction.
 */
package com.fennoria.config_impl.compose2;

import androidx.work.impl.WorkDatabase_Impl;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;
import com.fennoria.main_usecase_impl.ShowFanboxPassphraseGuideDialogPresenter;
import com.fennoria.pf_bsky.timeline.usecase.BsRemoveFromLikeTabUseCase;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogScreenKt;
import com.fennoria.pf_fediverse.mky_clip_edit_dialog.MkyClipEditDialogViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyClickMenuDelegate2;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyRenoteActionSelectPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineFragment2;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import app.http2.e_2;

import kq.a_2;

public final class ActionLambda implements a_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * The single captured argument, whose required runtime type depends on kind; for example kind
     * 5 expects a String and kind 7 an EditToot effect.
     */
    public final Object target;

    public ActionLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 through 10 each forward to exactly one call, and any other value, including a
        // negative one, falls through to the default branch.
        switch (this.kind) {
            case 0:
                return MainSettingsScreenKt.openTabManagement((MainSettingsListener) this.target);
            case 1:
                return BlueskyLoginScreenKt.selectPasswordAuthType((BlueskyLoginViewModel.Listener) this.target);
            case 2:
                return ShowFanboxPassphraseGuideDialogPresenter.showDialogImplCallback((ShowFanboxPassphraseGuideDialogPresenter) this.target);
            case 3:
                return BsRemoveFromLikeTabUseCase.getLoggerProvider((BsRemoveFromLikeTabUseCase) this.target);
            case 4:
                return MkyClipEditDialogScreenKt.onCreateOrEditClick((MkyClipEditDialogViewModel) this.target);
            case 5:
                return MkyClickMenuDelegate2.hashtagSubMenuLog((String) this.target);
            case 6:
                return MkyRenoteActionSelectPresenter.onDismissSelected((MkyRenoteActionSelectPresenter) this.target);
            case 7:
                return MstTimelineFragment2.describeEditTootEffect((MstTimelineViewModel.Effect.EditToot) this.target);
            case 8:
                return MastodonPublishScreenKt.openMediaPermissionSettings((MastodonPublishViewModel) this.target);
            case 9:
                return AddTabPresenter2.hideMenuAndDialog((AddTabPresenter2) this.target);
            case 10:
                // Only field c of the captured object is passed on, not the object itself.
                return tq.t_2.p(((e_2) this.target).c);
            default:
                // Each unlisted kind builds a new object around the captured database on every
                // call, so repeated invocations never return the same instance.
                WorkDatabase_Impl database = (WorkDatabase_Impl) this.target;
                return new pa.j0_2(database);
        }
    }
}
