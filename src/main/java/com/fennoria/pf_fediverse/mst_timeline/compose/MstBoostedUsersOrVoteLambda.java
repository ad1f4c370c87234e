/*
 * Two one-argument callbacks share this class. Mode 0 passes the picked account, with its dialog
 * state, to the boosted-users presenter. Any other mode passes the chosen list, with the poll
 * dialog state, to the poll-vote confirmation handler.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.VoteToPollDialogState;

import functions.OneArgFunction;

import java.util.List;

import torvanix.api.entity.Account;

public final class MstBoostedUsersOrVoteLambda implements OneArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstBoostedUsersOrVoteLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        // The call-time argument must fit the branch: an Account for mode 0 and a List otherwise,
        // or the cast throws.
        switch (this.mode) {
            case 0:
                return MstBoostedUsersDialogPresenter.searchAroundToots((MstBoostedUsersDialogPresenter) this.target, (MstBoostedUsersDialogState) this.arg, (Account) obj);
            default:
                return MstVoteToPollPresenter2.onVoteConfirmed((MstVoteToPollPresenter2) this.target, (VoteToPollDialogState) this.arg, (List) obj);
        }
    }
}
