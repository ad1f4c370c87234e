/*
 * Stateless zero-argument callback whose every call returns the request-focus event key from the
 * view-created handler.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class ViewCreatedThunk implements Function0 {
@Override
public final Object invoke() {
  final var result = MstTimelineFragment2$onViewCreated$2.getRequestFocusEventKey();
  return result;
}

public ViewCreatedThunk() {
}
}
