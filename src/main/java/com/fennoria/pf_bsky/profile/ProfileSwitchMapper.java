/*
 * A Function1 that maps its single argument through one of two static helpers chosen by index.
 * Index 0 passes a detailed profile to onAvatarClick, and other indexes pass an InstanceName to
 * nullInstanceName.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.domain.InstanceName;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import kotlin.jvm.functions.Function1;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

public final class ProfileSwitchMapper implements Function1 {
    // Selects which target invoke() forwards to.
    public final int index;

    /**
     * Only the index is stored, so everything else the helper needs comes from the argument passed
     * to invoke().
     */
    public ProfileSwitchMapper(int i) {
        this.index = i;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                return BsProfileScreenKt.onAvatarClick((ActorDefsProfileViewDetailed) obj);
            default:
                return MstUserSubMenuPresenterKt.nullInstanceName((InstanceName) obj);
        }
    }
}
