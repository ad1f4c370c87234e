/*
 * Captures two arguments and a selector at construction, and on invoke() casts them and runs one
 * of three calls, returning its result unchanged.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.core_bsky.util.BsMuteChecker;
import com.fennoria.domain.MuteCheckResult;
import com.fennoria.publish_mst.delegate.MastodonPublishDelegate;

import java.util.List;

/** selectors: 0=LineWrapper$createAdView$1.describeReplay, 1=BsMuteChecker.buildCacheStoreLog, 2=MastodonPublishDelegate.formatAttachedFilesAndMediaIds */
public final class TaggedSupplierB implements kq.a_2 {
  public final int selector;
  public final Object first;
  public final Object second;
  public TaggedSupplierB(int selector, Object first, Object second) {
    this.selector = selector; this.first = first; this.second = second;
  }
  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return LineWrapper$createAdView$1.describeReplay((LineWrapper) first, (FiveAdInterface) second);
      case 1: return BsMuteChecker.buildCacheStoreLog((String) first, (MuteCheckResult) second);
      // Any selector other than 0 or 1 lands here; both arguments are taken as raw Lists, so their
      // element types are not checked at this point.
      default: return MastodonPublishDelegate.formatAttachedFilesAndMediaIds((List) first, (List) second);
    }
  }
}
