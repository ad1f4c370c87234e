/*
 * Defers one of three builders applied to a captured string: a user-id description, a user-agent
 * label, or an emoji-selection description.
 */
package com.fennoria.db_impl;

import com.fennoria.movieplayer.MoviePlayerViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineCoordinator;

import kotlin.jvm.functions.Function0;

public final class StringDispatchSupplier implements Function0 {
    public final int index;
    public final String value;

    /**
     * The selector index follows the string. Index 0 and 1 pick the first two builders, and every
     * other value, such as 2 or -1, falls through to describeEmojiSelected.
     */
    public StringDispatchSupplier(String value, int index) {
        this.index = index;
        this.value = value;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        switch (this.index) {
            case 0:
                return UserInfoDataStoreImpl.describeUserId(this.value);
            case 1:
                return MoviePlayerViewModel.userAgentLabel(this.value);
            default:
                return MkyTimelineCoordinator.describeEmojiSelected(this.value);
        }
    }
}
