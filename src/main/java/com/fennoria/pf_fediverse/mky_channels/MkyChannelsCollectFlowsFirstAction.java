/*
 * Forwards invoke, with no arguments, to the collectFlows helper's static b and returns its
 * result.
 */
package com.fennoria.pf_fediverse.mky_channels;

import kq.a_2;

public final class MkyChannelsCollectFlowsFirstAction implements a_2 {
    @Override
    public final Object invoke() {
        return MkyChannelsFragment$collectFlows$1$1$2$1.b();
    }
}
