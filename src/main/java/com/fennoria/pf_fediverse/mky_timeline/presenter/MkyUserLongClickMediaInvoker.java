/*
 * Stores two values, a callback and a kind so that a no-argument call can run one of three menu or
 * dialog actions. Kind 0 mutes from a Misskey user long-click menu, kind 1 changes thumbnail size
 * from a media submenu, and any other kind finishes an alt text edit dialog. Each branch casts the
 * first two values to its own types and passes the callback as the last argument.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import android.widget.EditText;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstMediaSubMenuPresenterKt;
import com.fennoria.publish_common.presenter.ShowMediaAltDescriptionEditDialogPresenter;

import users.MisskeyUser;

import functions.NoArgFunction;

// kind に応じてユーザー長押し/メディアメニュー/代替テキスト編集の処理を呼び分ける
public final class MkyUserLongClickMediaInvoker implements NoArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;
    public final NoArgFunction callback;

    public MkyUserLongClickMediaInvoker(Object first, Object second, NoArgFunction callback, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MisskeyUser user = (MisskeyUser) first;
                MkyTimelineViewModel viewModel = (MkyTimelineViewModel) second;
                NoArgFunction launchUserMenu = callback;
                // The user-menu helper takes the view model before the user, the reverse of the
                // order in which they are stored.
                return MkyUserLongClickMenuPresenterKt.setActionsOfMissKey$muteMenuAction(viewModel, user, launchUserMenu);
            }
            case 1: {
                MstMediaSubMenuPresenter presenter = (MstMediaSubMenuPresenter) first;
                MstTimelineViewModel viewModel = (MstTimelineViewModel) second;
                NoArgFunction launchMediaMenu = callback;
                // Unlike kind 0, the presenter and the view model are passed in stored order.
                return MstMediaSubMenuPresenterKt.invoke$changeMultiThumbSize(presenter, viewModel, launchMediaMenu);
            }
            default: {
                // Any kind beyond 1, not only 2, reaches this branch, so first must then be an
                // EditText.
                EditText et = (EditText) first;
                ShowMediaAltDescriptionEditDialogPresenter presenter = (ShowMediaAltDescriptionEditDialogPresenter) second;
                NoArgFunction onChanged = callback;
                return ShowMediaAltDescriptionEditDialogPresenter.showAltTextEditDialog$lambda$5(et, presenter, onChanged);
            }
        }
    }
}
