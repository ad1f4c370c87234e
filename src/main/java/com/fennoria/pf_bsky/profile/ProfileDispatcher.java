/*
 * Holds a selector and two captured objects. When invoked, it casts them to the parameter types of
 * one of three static functions, calls that function and returns its result unchanged.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.loader.MisskeyDBLoader2;
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogPresenter;
import com.fennoria.publish_common.presenter.ChangeAccountConfirmDialogState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewBasic;

/**
 * キャプチャした値をフィールドに保持し、caseIndex で処理を選ぶ kotlin lambda。
 */
public final class ProfileDispatcher implements Function0 {
    public final int caseIndex;
    public final Object first;
    public final Object second;

    public ProfileDispatcher(int caseIndex, Object first, Object second) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (caseIndex) {
            case 0: return BsProfileScreenKt.onKnownFollowerClick((Function1) first, (ActorDefsProfileViewBasic) second);
            // The second object must be a java.util.ArrayList or a subclass of it; any other List
            // implementation fails the cast with ClassCastException.
            case 1: return MisskeyDBLoader2.describeTabRecordsLoaded((TabId) first, (ArrayList) second);
            // Every index other than 0 and 1 lands here, including negative ones.
            default: return ChangeAccountConfirmDialogPresenter.onConfirmClicked((ChangeAccountConfirmDialogPresenter) first, (ChangeAccountConfirmDialogState) second);
        }
    }
}
