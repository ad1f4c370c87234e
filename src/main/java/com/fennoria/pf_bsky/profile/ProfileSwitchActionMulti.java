/*
 * Holds two values and an index and, on invoke(), routes them to one of four static helpers from
 * different screens, casting each value first. Index 0 goes to onTimelineClick, 1 to
 * describeUserReactionRecordsLoaded and 2 to formatResultLog. Every other index goes to
 * dismissConfirmDialog. The helper's return value is passed back unchanged.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mky_timeline.loader.MisskeyDBLoader2;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstFragmentReloadTootPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Status;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileSwitchActionMulti implements Function0 {
    // Selects which target invoke() forwards to.
    public final int index;
    public final Object first;
    public final Object second;

    /**
     * Nothing is checked at construction. A wrong pairing of index and values surfaces as
     * ClassCastException only when invoke() runs.
     */
    public ProfileSwitchActionMulti(int i, Object obj, Object obj2) {
        this.index = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onTimelineClick((Function1) this.first, (ActorDefsProfileViewDetailed) this.second);
            case 1:
                // Index 1 needs a TabId first and an ArrayList second. The cast accepts any
                // ArrayList whatever its element type.
                return MisskeyDBLoader2.describeUserReactionRecordsLoaded((TabId) this.first, (ArrayList) this.second);
            case 2:
                // A null first value passes the String cast unchanged, and only a non-String
                // object fails it.
                return MstFragmentReloadTootPresenter.formatResultLog((String) this.first, (Status) this.second);
            // Index 3, and any value above 3 or below 0, falls through to here.
            default:
                return MkyProfileEditScreenKt.dismissConfirmDialog((MkyProfileEditViewModel) this.first, (MutableState) this.second);
        }
    }
}
