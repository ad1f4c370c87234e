/*
 * Stateless zero-argument callback whose every call returns the value of the flavor URL opener's
 * provideValue method.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import kq.Function0;

public final class OpenFlavorUrlThunk implements Function0 {
@Override
public final Object invoke() {
  final var result = MstTimelineFragment2$openMastodonFlavorUrl$5.provideValue();
  return result;
}

public OpenFlavorUrlThunk() {
}
}
