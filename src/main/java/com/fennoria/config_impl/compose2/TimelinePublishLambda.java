/*
 * Holds one state and, on invoke, passes it to TimelineActionSettingsScreenKt.onDialogDismissed
 * when type is 0, or to BlueskyPublishScreenKt.columnAreaHeightText for any other type.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.publish_bsky.compose.BlueskyPublishScreenKt;

public final class TimelinePublishLambda implements kq.a_2 {
    public final int type;
    public final i1.r1_2 state;

    @Override // kq.a_2
    public final Object invoke() {
        return this.type == 0 ? TimelineActionSettingsScreenKt.onDialogDismissed(state) : BlueskyPublishScreenKt.columnAreaHeightText(state);
    }

    public TimelinePublishLambda(int type, i1.r1_2 state) {
        this.type = type;
        this.state = state;
    }
}
