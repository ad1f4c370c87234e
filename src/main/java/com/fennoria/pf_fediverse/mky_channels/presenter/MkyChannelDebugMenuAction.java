/*
 * Forwards invoke to MkyChannelDebugMenuPresenter's static a and returns its result without
 * change.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter;

import kq.a_2;

public final class MkyChannelDebugMenuAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyChannelDebugMenuPresenter.a();
    }
}
