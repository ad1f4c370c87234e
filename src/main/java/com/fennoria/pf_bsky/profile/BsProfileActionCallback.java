/*
 * Sends a one-argument callback, chosen by variant, to a profile refresh, a channel pin toggle, or
 * a pair of g0_2 calls on a j0_2 receiver.
 */
package com.fennoria.pf_bsky.profile;

import com.fennoria.pf_fediverse.mky_channels.MkyChannelsScreenKt;
import com.fennoria.pf_fediverse.mky_channels.MkyChannelsViewModel;

import h3.g0_2;
import h3.j0_2;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

import work.socialhub.kbsky.model.app.bsky.actor.ActorDefsProfileViewDetailed;

// One lambda class shared by several call sites; variant picks the target.
public final class BsProfileActionCallback
implements Function1 {
    public final int variant;
    public final Object target;

    public BsProfileActionCallback(Object target, int variant) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.variant) {
            case 0:
                return BsProfileScreenKt.onDetailedRefresh((BsProfileViewModel)this.target, (ActorDefsProfileViewDetailed)value);
            case 1:
                return MkyChannelsScreenKt.toggleChannelPinned2((MkyChannelsViewModel)this.target, (fw.g_2)value);
            // For other variants, target is a String. The incoming receiver is passed to g0_2
            // first with that text and then with the constant 5. The method returns Unit and
            // ignores whatever those calls produce.
            default: {
                String text = (String)this.target;
                j0_2 receiver = (j0_2)value;
                g0_2.c(receiver, text);
                g0_2.f(receiver, 5);
                return Unit.INSTANCE;
            }
        }
    }
}
