package com.fennoria.profile_edit_mst;

import kq.a_2;

/**
 * Each invocation calls loadStartMessage again; nothing is cached here.
 */
public final class LoadStartLogMessage implements a_2 {
    @Override
    public final Object invoke() {
        return MstProfileEditActivityViewModel$loadProfileAsync$1.loadStartMessage();
    }
}
