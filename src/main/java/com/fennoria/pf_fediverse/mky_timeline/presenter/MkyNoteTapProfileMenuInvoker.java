/*
 * Captures three values and a callback so that a no-argument call can open either the
 * renoted-users view from a note tap menu or a profile debug menu. The three Object slots change
 * meaning with kind, so callers must order them to match the casts in invoke.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserDebugMenuPresenter;
import com.fennoria.pf_fediverse.mst_profile.presenter.MstProfileUserOtherMenuPresenterKt;

import notes.MkyNote;

import jp.quasatro.util.MyLogger;

import torvanix.api.entity.Account;

import functions.NoArgFunction;

// kind に応じてノートタップメニュー/プロフィールメニューの処理を呼び分ける
public final class MkyNoteTapProfileMenuInvoker implements NoArgFunction {
    public final int kind;
    public final Object subject;
    public final Object viewModel;
    public final Object account;
    public final NoArgFunction callback;

    public MkyNoteTapProfileMenuInvoker(Object subject, Object viewModel, Object account, NoArgFunction callback, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.viewModel = viewModel;
        this.account = account;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MyLogger logger = (MyLogger) subject;
                // Local names shadow the fields, so this.viewModel is read explicitly; subject is
                // the logger and account holds the note.
                MkyTimelineViewModel viewModel = (MkyTimelineViewModel) this.viewModel;
                MkyNote note = (MkyNote) account;
                NoArgFunction action = callback;
                return MkyNoteTapMenuPresenterKt.runShowRenotedUsers(logger, viewModel, note, action);
            }
            default: {
                // For this kind the field names do not match their contents: subject holds the
                // account, viewModel the debug menu presenter and account the profile view model.
                Account account = (Account) subject;
                MstProfileUserDebugMenuPresenter menu = (MstProfileUserDebugMenuPresenter) viewModel;
                MstProfileViewModel viewModel = (MstProfileViewModel) this.account;
                NoArgFunction action = callback;
                return MstProfileUserOtherMenuPresenterKt.openDebugMenu(account, menu, viewModel, action);
            }
        }
    }
}
