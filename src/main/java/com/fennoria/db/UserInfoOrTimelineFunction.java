package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListenerImpl;

import kq.l_2;
import kq.u_2;

/**
 * Target is a u_2 mapper for kind 0 and the listener for every other kind.
 */
public final class UserInfoOrTimelineFunction implements l_2 {
    public final int kind;
    public final Object target;
    public UserInfoOrTimelineFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return UserInfoQueries.mapUserInfoRowByScreenName((u_2) this.target, (ua.c_2) obj);
            default: return MkyTimelineScreenListenerImpl.hashTagButtonHandler((MkyTimelineScreenListenerImpl) this.target, (String) obj);
        }
    }
}
