/*
 * Defers one of two actions until called with no arguments: sending a mention from a Misskey user
 * click menu, or launching a snackbar coroutine on the publish screen. The view model slot is
 * typed as the lifecycle ViewModel base and narrowed per kind. Subject and payload are also cast
 * per kind.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import coroutines.LaunchScope;

import functions.NoArgFunction;

import snackbar.SnackbarState;

import users.MisskeyUser;

// kind に応じてユーザーメニュー/投稿画面の処理を呼び分ける
public final class MkyUserMenuPublishInvoker implements NoArgFunction {
    public final int kind;
    public final Object subject;
    public final androidx.lifecycle.ViewModel viewModel;
    public final Object payload;

    public MkyUserMenuPublishInvoker(Object subject, androidx.lifecycle.ViewModel viewModel, Object payload, int kind) {
        this.kind = kind;
        this.subject = subject;
        this.viewModel = viewModel;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                MisskeyUser it = (MisskeyUser) subject;
                // The view model is passed before the user, unlike the stored order, and payload
                // serves as the callback.
                return MkyUserClickMenuPresenterKt.onSendMentionClick((MkyTimelineViewModel) viewModel, it, (NoArgFunction) payload);
            }
            default: {
                // Here subject is the launch scope and payload the snackbar state.
                return MastodonPublishScreenKt.launchSnackbarCoroutine((LaunchScope) subject, (MastodonPublishViewModel) viewModel, (SnackbarState) payload);
            }
        }
    }
}
