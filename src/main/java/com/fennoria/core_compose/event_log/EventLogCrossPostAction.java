/*
 * No-argument callback that runs one of three actions chosen by kind. Each action reads three
 * captured slots whose types depend on the kind. The actions are deleting an event log and
 * clearing a state, opening a user timeline from a menu, or building cross-post preview text.
 */
package com.fennoria.core_compose.event_log;

import com.fennoria.domain.EventLog;
import com.fennoria.domain.UserWrap;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyUserClickMenuPresenterKt;
import com.fennoria.publish_mky.cmp.MisskeyCrossPostDelegate;

import androidx.compose.runtime.MutableState;

import java.util.List;

import kotlin.jvm.functions.Function0;

import misskey.MisskeyUser;

public final class EventLogCrossPostAction implements Function0 {

    public final int kind;

    public final Object captured1;

    public final Object captured2;

    public final Object captured3;

    /**
     * kind comes last in the parameter list. The three captured slots must match the casts used by
     * that kind's branch.
     */
    public EventLogCrossPostAction(Object captured1, Object captured2, Object captured3, int kind) {
        this.kind = kind;
        this.captured1 = captured1;
        this.captured2 = captured2;
        this.captured3 = captured3;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Object second = this.captured2;
        Object third = this.captured3;
        switch (kind) {
            case 0:
                return EventLogScreenKt.deleteEventLogAndClear((EventLogViewModel) this.captured1, (EventLog) second, (MutableState) third);
            // Kind 1 reorders the slots: captured2 goes first as the view model, then the user
            // from captured1, then the callback from captured3.
            case 1:
                MisskeyUser misskeyUser = (MisskeyUser) this.captured1;
                return MkyUserClickMenuPresenterKt.onShowUserTimelineClick((MkyTimelineViewModel) second, misskeyUser, (Function0) third);
            default:
                return MisskeyCrossPostDelegate.buildPreviewText((List) this.captured1, (String[]) second, (UserWrap) third);
        }
    }
}
