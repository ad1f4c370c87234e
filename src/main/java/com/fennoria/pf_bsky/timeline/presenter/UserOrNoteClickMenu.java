/*
 * Wraps a menu click as a Function0 over a target, a CmpTabContentViewModel and a callback. kind 0
 * treats target as an ActorDefsProfileViewBasic and the view model as a BsTimelineViewModel to
 * show a compose-list dialog. Any other kind treats target as a MyLogger and the view model as an
 * MkyTimelineViewModel to run a note menu action. callback is passed on unchanged in both cases.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_core.CmpTabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteLongClickMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

public final class UserOrNoteClickMenu implements Function0 {
    // selects which menu action this instance runs
    public final int kind;
    public final Object target;
    /**
     * Declared as the shared base type and downcast in each branch, so a view model of the wrong
     * subtype fails only when invoke runs.
     */
    public final CmpTabContentViewModel viewModel;
    public final Function0 callback;

    public UserOrNoteClickMenu(Object target, CmpTabContentViewModel viewModel, Function0 callback, int kind) {
        this.kind = kind;
        this.target = target;
        this.viewModel = viewModel;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    ActorDefsProfileViewBasic user = (ActorDefsProfileViewBasic) this.target;
                    return BsUserClickMenuPresenterKt.showComposeListDialogForUser((BsTimelineViewModel) viewModel, user, callback);
                }
            default:
                return MkyNoteLongClickMenuPresenterKt.noteMenuAction((MyLogger) this.target, (MkyTimelineViewModel) viewModel, callback);
        }
    }
}
