package com.fennoria.pf_core;

import kq.a_2;

/**
 * Zero-argument callback that runs the other auto-reload lambda.
 */
public final class AutoReloadCancelTask implements a_2 {
    @Override
    public final Object invoke() {
        return TabContentViewModel$reserveAutoReload$1.reserveAutoReload$lambda$18();
    }
}
