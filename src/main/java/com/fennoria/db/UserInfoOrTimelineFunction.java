/*
 * Two callbacks chosen by kind around a captured target. Kind 0 maps a cursor row by screen name
 * using the kq.u_2 target. Other kinds send a hashtag string to the captured
 * MkyTimelineScreenListenerImpl.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import kotlin.jvm.functions.Function1;
import kq.u_2;

public final class UserInfoOrTimelineFunction implements Function1 {
    public final int kind;
    public final Object target;
    public UserInfoOrTimelineFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.mapUserInfoRowByScreenName((u_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            default: return MkyTimelineScreenListenerImpl.hashTagButtonHandler((MkyTimelineScreenListenerImpl) this.target, (String) obj);
        }
    }
}
