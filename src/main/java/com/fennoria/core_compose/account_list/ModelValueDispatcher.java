/*
 * By lambdaId, either passes the stored value to one of six static handlers for ids 0 to 5, or,
 * for any other id, returns the value itself after casting it to f2.e_2.
 */
package com.fennoria.core_compose.account_list;

import com.fennoria.login_fediverse.misskey.MisskeyOAuthProcessor;
import com.fennoria.pf_core.StatusListOperationDelegate;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenter;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.publish_mst.worker.MastodonPublishWorker;

import kotlin.jvm.functions.Function0;

public final class ModelValueDispatcher implements Function0 {
    // selects which lambda body invoke() runs
    public final int lambdaId;
    public final Object value;

    /**
     * value is checked only by the cast in whichever branch invoke takes; null passes any cast, so
     * it reaches the handler or, in the default branch, is returned as is.
     */
    public ModelValueDispatcher(Object value, int lambdaId) {
        this.lambdaId = lambdaId;
        this.value = value;
    }

    @Override // kq.a_2
    public final Object invoke() {
        switch (this.lambdaId) {
            case 0:
                return SimpleAccountListViewModel.runOnViewModel((SimpleAccountListViewModel) this.value);
            case 1:
                return MisskeyOAuthProcessor.fromString((String) this.value);
            case 2:
                return StatusListOperationDelegate.runOnDelegate((StatusListOperationDelegate) this.value);
            case 3:
                return MkyNoteTapMenuPresenter.runOnPresenter((MkyNoteTapMenuPresenter) this.value);
            case 4:
                return MstProfileViewModel.runOnViewModel((MstProfileViewModel) this.value);
            case 5:
                return MastodonPublishWorker.updateOnWorker((MastodonPublishWorker) this.value);
            // No call is made here, so the instance acts as a constant supplier and returns the
            // same object on every invoke.
            default:
                return (f2.e_2) this.value;
        }
    }
}
