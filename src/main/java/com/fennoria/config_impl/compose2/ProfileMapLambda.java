/*
 * One-argument callback whose type code, fixed at construction, selects one of three static calls
 * for the passed value. Code 0 formats an Integer, code 1 passes a detailed Bluesky profile to
 * BsProfileScreenKt.onProfileAreaAction, and any other code calls MastodonClient.Builder.f.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.pf_bsky.profile.BsProfileScreenKt;

import fo.w0_2;

import torvanix.MastodonClient;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileMapLambda implements kq.l_2 {
    public final int type;

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                return TimelineDisplaySettingsScreenKt.formatIntValue((Integer) obj);
            case 1:
                return BsProfileScreenKt.onProfileAreaAction((ActorDefsProfileViewDetailed) obj);
            default:
                return MastodonClient.Builder.f((w0_2) obj);
        }
    }

    public ProfileMapLambda(int type) {
        this.type = type;
    }
}
