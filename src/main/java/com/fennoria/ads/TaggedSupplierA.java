/*
 * Wraps one of three two-argument calls as a supplier that takes no arguments, so the arguments
 * are captured when the object is built and the call runs only on invoke(). The selector picks the
 * call, and first and second are cast to that call's parameter types.
 */
package com.fennoria.ads;

import com.elvovia.ad.FiveAdInterface;
import com.fennoria.android_main.presenter.ShowMainOptionMenuPresenter;
import com.fennoria.pf_fediverse.mky_profile.presenter.ShowMkyProfileDebugMenuPresenter;

/** selectors: 0=LineWrapper$createAdView$1.describeLoad, 1=ShowMainOptionMenuPresenter.openBrowserUrl, 2=ShowMkyProfileDebugMenuPresenter.dumpJsonFromApi */
public final class TaggedSupplierA implements kq.a_2 {
  public final int selector;
  public final Object first;
  public final Object second;
  public TaggedSupplierA(int selector, Object first, Object second) {
    this.selector = selector; this.first = first; this.second = second;
  }
  @Override
  public final Object invoke() {
    switch (selector) {
      case 0: return LineWrapper$createAdView$1.describeLoad((LineWrapper) first, (FiveAdInterface) second);
      case 1: return ShowMainOptionMenuPresenter.openBrowserUrl((ShowMainOptionMenuPresenter) first, (String) second);
      // Every selector other than 0 and 1, negatives included, reaches this case, so a selector
      // paired with the wrong argument types shows up here as a ClassCastException.
      default: return ShowMkyProfileDebugMenuPresenter.dumpJsonFromApi((ShowMkyProfileDebugMenuPresenter) first, (iw.b_2) second);
    }
  }
}
