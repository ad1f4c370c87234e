/*
 * Casts its single argument to f_2 and passes it to the loadChannelJson helper's h. An argument of
 * another type throws ClassCastException.
 */
package com.fennoria.pf_fediverse.mky_channels;

import kq.l_2;

import wr.f_2;

public final class MkyChannelsLoadChannelJsonAction implements l_2 {
    @Override
    public final Object invoke(Object obj) {
        return MkyChannelsViewModel$loadChannelJson$2.h((f_2) obj);
    }
}
