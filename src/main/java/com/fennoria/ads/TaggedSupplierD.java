/*
 * Holds a selector and two captured arguments, and when invoked returns the result of one of two
 * calls. Selector 0 takes the first path. Every other value, not only 1, takes the second, which
 * casts both arguments to String.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.login_fediverse.misskey.FetchOldAuthAccessTokenAndAccountInfoUseCase;

/** selectors: 0=LineWrapper$createAdView$1.describeStall, 1=FetchOldAuthAccessTokenAndAccountInfoUseCase.describeTokenAndSecret */
public final class TaggedSupplierD implements kq.a_2 {
  public final int selector;
  public final Object first;
  public final Object second;
  public TaggedSupplierD(int selector, Object first, Object second) {
    this.selector = selector; this.first = first; this.second = second;
  }
  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return LineWrapper$createAdView$1.describeStall((LineWrapper) first, (FiveAdInterface) second);
      default: return FetchOldAuthAccessTokenAndAccountInfoUseCase.describeTokenAndSecret((String) first, (String) second);
    }
  }
}
