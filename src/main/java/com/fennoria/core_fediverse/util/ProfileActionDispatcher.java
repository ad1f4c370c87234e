/*
 * Bundles eight zero-argument actions behind one Function0, in the same way as ActionDispatcher. A
 * target and a branch number are fixed at construction. Invoke casts the target for that branch
 * and returns whatever the static method returns. Branches 0 and 1 take the same
 * FediverseListDataMuteChecker and TabAutoUpdaterDelegate owners as ActionDispatcher's first two
 * branches but call different methods on them. Numbers outside 0 to 6 fall through to the Misskey
 * server menu dismissal.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.domain.ScrollPosType;
import com.fennoria.login_fediverse.misskey.presenter.MkyServerMenuPresenter;
import com.fennoria.periodic_job_impl.TabAutoUpdaterDelegate;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_core.TabContentViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.profile_edit_bsky.BsProfileEditScreenKt;

import androidx.compose.runtime.MutableState;
import kotlin.jvm.functions.Function0;

public final class ProfileActionDispatcher implements Function0 {
    public final int branch;
    public final Object target;

    public ProfileActionDispatcher(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (branch) {
            case 0: {
                return FediverseListDataMuteChecker.mstMuteCheckerFactory((FediverseListDataMuteChecker) target);
            }
            case 1: {
                return TabAutoUpdaterDelegate.loadAccounts((TabAutoUpdaterDelegate) target);
            }
            case 2: {
                // Branch 2 casts the target to a Function0, so the stored object is itself a
                // callback handed to the avatar-click handler.
                return BsProfileScreenKt.onAvatarAreaClick((Function0) target);
            }
            case 3: {
                return TabContentViewModel.doAutoReloadOutOfTargetMessage((TabContentViewModel) target);
            }
            case 4: {
                return MkyTimelineScreenKt.startZoomingHandler((MkyTimelineScreenListener) target);
            }
            case 5: {
                // Branch 5 stores a plain ScrollPosType value instead of an owner object.
                return MstTimelineViewModel.getPagerScrollPosLabel((ScrollPosType) target);
            }
            case 6: {
                // Branch 6 passes the Compose MutableState holder itself, so the cancel handler
                // gets the holder whose value can be read or replaced, not a snapshot of it.
                return BsProfileEditScreenKt.onCancelButtonClicked((MutableState) target);
            }
            default: {
                return MkyServerMenuPresenter.dismissDialogAction((MkyServerMenuPresenter) target);
            }
        }
    }
}
