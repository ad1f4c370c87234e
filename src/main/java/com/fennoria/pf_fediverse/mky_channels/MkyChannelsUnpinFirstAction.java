/*
 * Forwards invoke to the unpinChannel helper's static i and returns its result unchanged.
 */
package com.fennoria.pf_fediverse.mky_channels;

import kq.a_2;

public final class MkyChannelsUnpinFirstAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyChannelsViewModel$unpinChannel$1.i();
    }
}
