/*
 * Forwards invoke to the static d of the second collectFlows helper and returns whatever it gives.
 */
package com.fennoria.pf_fediverse.mky_channels;

import kq.a_2;

public final class MkyChannelsCollectFlowsSecondAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyChannelsFragment$collectFlows$2$1$1$1.d();
    }
}
