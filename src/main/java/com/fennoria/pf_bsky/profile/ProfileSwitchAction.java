/*
 * Captures two untyped values and an index. When invoked with no arguments, it casts the values to
 * the types the chosen static handler needs and returns that handler's result. Index 0 sends a
 * Function1 and a detailed profile to onMuteClick. Any other index sends a
 * MkyTimelineScreenListener and a ListData to pagerClickHandler.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileSwitchAction implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * The fields are typed as Object so one class covers both cases. Callers must pick values that
     * match the index, because a mismatch only shows up as ClassCastException when invoke() runs.
     */
    public ProfileSwitchAction(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onMuteClick((Function1) this.first, (ActorDefsProfileViewDetailed) this.second);
            default:
                return MkyTimelineScreenKt.pagerClickHandler((MkyTimelineScreenListener) this.first, (ListData) this.second);
        }
    }
}
