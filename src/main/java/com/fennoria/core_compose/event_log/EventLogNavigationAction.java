/*
 * No-argument callback that forwards two captured objects to one of four handlers by kind. The
 * handlers invoke a dismiss callback through EventLogPresenter, describe a profile load for an
 * account, quote a channel selection to the timeline, or clear an account and dialog before
 * running a callback.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.domain.AccountId;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectDialogState;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyChannelQuoteSelectPresenter;
import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kotlin.jvm.functions.Function0;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class EventLogNavigationAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public EventLogNavigationAction(int kind, Object captured1, Object captured2) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Kinds 0 and 3 both pair a presenter with a Function0 but call different
                // presenter classes. The captured slots must hold the presenter type that the kind
                // casts to.
                return EventLogPresenter.invokeDismissCallback((EventLogPresenter) this.captured1, (Function0) this.captured2);
            case 1:
                return BsProfileViewModel.describeUserLoad((AccountId) this.captured1, (ActorDefsProfileViewDetailed) this.captured2);
            case 2:
                return MkyChannelQuoteSelectPresenter.quoteToTimeline((MkyChannelQuoteSelectDialogState) this.captured1, (MkyChannelQuoteSelectPresenter) this.captured2);
            default:
                return AddTabPresenter2.clearAccountAndDialogThenRun((AddTabPresenter2) this.captured1, (Function0) this.captured2);
        }
    }
}
