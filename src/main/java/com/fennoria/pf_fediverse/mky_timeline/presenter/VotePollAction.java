/*
 * Stateless no-argument callback that returns the result of the static poll-vote helper.
 */
package com.fennoria.pf_fediverse.mky_timeline.presenter;

import functions.NoArgFunction;

public final class VotePollAction implements NoArgFunction {
    @Override // functions.NoArgFunction
    public final Object invoke() {
        return MkyVoteToPollPresenter2$startVote$1.votePollAction();
    }
}
