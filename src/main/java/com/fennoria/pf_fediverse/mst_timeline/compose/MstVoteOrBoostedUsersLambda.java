/*
 * Returns one of two messages for a status. Mode 0 asks the boosted-users presenter for it, and
 * every other mode asks the poll-vote presenter.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.pf_fediverse.mst_timeline.presenter.MstVoteToPollPresenter2;

import functions.NoArgFunction;

import torvanix.api.entity.Status;

public final class MstVoteOrBoostedUsersLambda implements NoArgFunction {
    public final int mode;
    public final Status status;

    /**
     * The mode is the last parameter here, after the status.
     */
    public MstVoteOrBoostedUsersLambda(Status status, int mode) {
        this.mode = mode;
        this.status = status;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return MstBoostedUsersDialogPresenter.showDialogLogMessage(this.status);
            default:
                return MstVoteToPollPresenter2.showVoteToPollDialogMessage(this.status);
        }
    }
}
