/*
 * Zero-argument callback that returns the coordinator's appendPosition result for its stored name
 * and index.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class RememberCoordinatorThunk implements Function0 {
    public final String name;

    public final int index;

@Override
public final Object invoke() {
      // appendPosition takes index first and name second, the reverse of the constructor's order.
      final var result = MstTimelineCoordinatorKt$rememberMstTimelineCoordinator$1$1.appendPosition(index, name);
      return result;
}

public RememberCoordinatorThunk(final String name, final int index) {

    this.name = name;
    this.index = index;
}
}
