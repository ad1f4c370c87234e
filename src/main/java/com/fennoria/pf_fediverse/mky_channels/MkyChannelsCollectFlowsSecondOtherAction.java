/*
 * Forwards invoke to the static b of that same second collectFlows helper and returns its result
 * unchanged.
 */
package com.fennoria.pf_fediverse.mky_channels;

import kq.a_2;

public final class MkyChannelsCollectFlowsSecondOtherAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyChannelsFragment$collectFlows$2$1$1$1.b();
    }
}
