/*
 * Stateless zero-argument callback whose every call returns the result of the around-toots
 * search's getSearchNotFoundMessage method.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class StartSearchAroundTootsThunk implements Function0 {
@Override
public final Object invoke() {
  final var result = MstTimelineViewModel$startSearchAroundToots$2.getSearchNotFoundMessage();
  return result;
}

public StartSearchAroundTootsThunk() {
}
}
