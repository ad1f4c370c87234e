/*
 * Runs one of four deferred calls on two captured values chosen by kind. Kind 0 goes to
 * MkyOAuthActivity.describeSession, 1 to BsProfileScreenKt.onReportClick and 2 to
 * MkyTimelineScreenKt.simpleLabelClickHandler. Any other kind goes to
 * MstUserClickMenuPresenterKt.removeUserStatusesAfterReject with a view model and an Account.
 */
package com.fennoria.login_fediverse.misskey;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Account;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// Function adapter; kind selects the call target.
public final class MisskeyProfileAction implements Function0 {
    public final int kind;

    public final Object first;

    public final Object second;

    /**
     * Here kind comes first in the parameter list. receiver is stored in first and second in
     * second, with no shift.
     */
    public MisskeyProfileAction(int kind, Object receiver, Object second) {
        this.kind = kind;
        this.first = receiver;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String target = (String) this.first;
                // Argument order flips in this branch: the activity held in second is passed
                // first, and the String from first follows it.
                return MkyOAuthActivity.describeSession((MkyOAuthActivity) second, target);
            case 1:
                return BsProfileScreenKt.onReportClick((Function1) first, (ActorDefsProfileViewDetailed) second);
            case 2:
                return MkyTimelineScreenKt.simpleLabelClickHandler((MkyTimelineScreenListener) first, (ListData) second);
            default:
                return MstUserClickMenuPresenterKt.removeUserStatusesAfterReject((MstTimelineViewModel) first, (Account) second);
        }
    }
}
