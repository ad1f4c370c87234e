/*
 * Defers one of four two-argument calls until invoke. The constructor records a case number and
 * two untyped arguments, and invoke casts them to the types that case needs and returns the called
 * helper's result. Cases 0 and 1 pair a presenter with a String. Case 2 pairs a Function1 with an
 * Account, and the default case takes a scope and a view model. A wrong pairing fails only at
 * invoke, with ClassCastException.
 */
package com.fennoria.core_fediverse.presenter;

import com.fennoria.pf_bsky.profile.presenter.ShowBsProfileOtherMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstUserIconAreaKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishScreenKt;
import com.fennoria.publish_mky.cmp.MisskeyPublishViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import kotlinx.coroutines.CoroutineScope;

public final class ServerSwitchAction implements Function0 {
    // Selects which of the merged lambda bodies this instance runs.
    public final int caseId;
    public final Object first;
    public final Object second;

    public ServerSwitchAction(int i, Object obj, Object obj2) {
        this.caseId = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.caseId) {
            case 0:
                // Cases 0 and 1 both take a String in second, but they cast first to different
                // presenter types, so the same String cannot be reused across them with the same
                // first value.
                return ShowMkyServerInfoPresenter.showJsonFor$lambda$0((ShowMkyServerInfoPresenter) this.first, (String) this.second);
            case 1:
                return ShowBsProfileOtherMenuPresenter.openOfficialApp$lambda$64((ShowBsProfileOtherMenuPresenter) this.first, (String) this.second);
            case 2:
                // Here first must be the Function1 and second the Account. The helper receives
                // them in that same order.
                return MstUserIconAreaKt.MstUserIconArea$lambda$2((Function1) this.first, (Account) this.second);
            // Any caseId outside 0 to 2 runs the media picker action, which expects an CoroutineScope and a
            // MisskeyPublishViewModel.
            default:
                return MisskeyPublishScreenKt.MisskeyPublishScreen$launchMediaPickerAction((CoroutineScope) this.first, (MisskeyPublishViewModel) this.second);
        }
    }
}
