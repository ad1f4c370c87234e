/*
 * Holds two untyped captured values and a callback, and on invoke casts them according to kind.
 * Kind 0 expects an AccountIdWIN and a CoroutineScope for the local-search opener. Any other kind
 * expects the media submenu presenter and timeline view model for runMediaAction. The callback is
 * forwarded unchanged either way, and a mismatched capture fails with ClassCastException only when
 * invoked.
 */
package com.fennoria.pf_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenter;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyMediaSubMenuPresenterKt;

import coroutines.CoroutineScope;

import functions.NoArgFunction;

public final class MediaSubMenuSupplier implements NoArgFunction {
   public final int kind;
   public final Object first;
   public final Object second;
   public final NoArgFunction callback;

   public MediaSubMenuSupplier(Object first, Object second, NoArgFunction callback, int kind) {
      this.kind = kind;
      this.first = first;
      this.second = second;
      this.callback = callback;
   }

   @Override
   public final Object invoke() {
      switch (kind) {
         case 0:
            return MstAddMainOtherMenuItemsCmpUseCase.openLocalSearch$lambda$0((AccountIdWIN) first, (CoroutineScope) second, callback);
         default:
            return MkyMediaSubMenuPresenterKt.runMediaAction((MkyMediaSubMenuPresenter) first, (MkyTimelineViewModel) second, callback);
      }
   }
}
