/*
 * Wraps one of two no-argument actions in a Function0 that shares a wq.e0_2 scope and three
 * untyped operands. kind 0 confirms a mute through a BsHashtagSubMenuPresenter with a dialog state
 * and a Compose State. Every other kind runs the Mastodon publish action with a view model, a
 * callback and a j9_2 host. The casts happen inside invoke, so the constructor accepts any
 * objects.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;

import app.compose.lambdas.j9_2;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class HashtagMenuOrPublish implements Function0 {
    // selects which action this instance runs
    public final int kind;
    public final wq.e0_2 scope;
    public final Object target;
    public final Object state;
    public final Object extra;

    /**
     * kind comes last in this parameter list, and the three Object slots must be filled in the
     * order the chosen branch casts them.
     */
    public HashtagMenuOrPublish(wq.e0_2 scope, Object target, Object state, Object extra, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.target = target;
        this.state = state;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BsHashtagSubMenuPresenter presenter = (BsHashtagSubMenuPresenter) this.target;
                    ConfirmMuteDialogState dialogState = (ConfirmMuteDialogState) this.state;
                    State holder = (State) this.extra;
                    return BsHashtagSubMenuPresenter.confirmMuteAndDismiss(scope, presenter, dialogState, holder);
                }
            // Reached for every kind except 0; here state holds the callback and extra the host,
            // so each slot's meaning changes between branches.
            default:
                {
                    MastodonPublishViewModel viewModel = (MastodonPublishViewModel) this.target;
                    Function0 callback = (Function0) this.state;
                    j9_2 host = (j9_2) this.extra;
                    return MastodonPublishScreenKt.handlePublishAction(viewModel, scope, callback, host);
                }
        }
    }
}
