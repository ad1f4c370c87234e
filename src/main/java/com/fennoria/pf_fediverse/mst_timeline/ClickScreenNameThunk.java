/*
 * Stateless zero-argument callback whose every call returns the result of the screen-name click's
 * notFoundFallbackLabel method.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class ClickScreenNameThunk implements Function0 {
@Override
public final Object invoke() {
  final var result = MstTimelineScreenListenerImpl$onClickScreenName$1$2.notFoundFallbackLabel();
  return result;
}

public ClickScreenNameThunk() {
}
}
