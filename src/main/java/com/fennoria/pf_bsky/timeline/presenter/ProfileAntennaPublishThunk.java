/*
 * Packs two objects and a kind code into a Kotlin zero-argument function shared by three call
 * sites. invoke casts first and second to the parameter types of the method chosen by kind and
 * returns its result. The constructor takes kind first, unlike the sibling thunks that take it
 * last.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import com.fennoria.domain.InstanceName;
import com.fennoria.domain.TPAccount;
import com.fennoria.pf_fediverse.mky_antennas.presenter.ShowMkyCreateAntennaMenuPresenter;
import com.fennoria.publish_bsky.compose.BlueskyPublishViewModel;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

// Zero-argument callback shared by three call sites; kind selects which one runs.
public final class ProfileAntennaPublishThunk implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public ProfileAntennaPublishThunk(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                // Both fields hold ActorDefsProfileViewBasic in this branch.
                return SearchAroundPostsPresenter.describeUserPair((ActorDefsProfileViewBasic) this.first, (ActorDefsProfileViewBasic) this.second);
            case 1:
                // The receiver comes second here: first is the InstanceName and second is the
                // presenter.
                return ShowMkyCreateAntennaMenuPresenter.showMenuAction((InstanceName) this.first, (ShowMkyCreateAntennaMenuPresenter) this.second);
            default:
                // Every kind above 1, or any negative value, reaches this branch.
                return BlueskyPublishViewModel.onAccountSelected((BlueskyPublishViewModel) this.first, (TPAccount) this.second);
        }
    }
}
