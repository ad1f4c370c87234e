/*
 * Holds one argument and a selector and runs one of eight static calls on that argument when
 * invoke is called with no input. Both fields are set once in the constructor and never change, so
 * repeated invokes repeat the same call with the same argument. The result is returned as Object,
 * whatever type the chosen method gives.
 */
package com.fennoria.android_main;

import android.net.Uri;

import com.fennoria.domain.AutoUpdaterFetchResult;
import com.fennoria.domain.ScrollPosType;
import com.fennoria.main_usecase_impl.ShowChangeAccountAliasDialogPresenter;
import com.fennoria.pf_bsky.profile.BsProfileViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.publish_common.usecase.ImageEditDelegate;
import com.fennoria.publish_mst.cmp.MastodonPublishScreenKt;
import com.fennoria.publish_mst.cmp.MastodonPublishViewModel;
import com.fennoria.ui_core.usecase.NotificationDelegate;

import functions.NoArgFunction;

public final class SingleArgCallDispatcher implements NoArgFunction {
   public final int selector;
   public final Object argument;

   /**
    * The parameter order is argument then selector. No validation happens here: a wrong pairing of
    * selector and argument type is caught only by the cast at invoke time.
    */
   public SingleArgCallDispatcher(Object argument, int selector) {
      this.selector = selector;
      this.argument = argument;
   }

   // The selector picks which deferred call runs with the stored argument.
   @Override
   public final Object invoke() {
      // The selector decides both the target method and the cast applied to the argument, so
      // selector and argument type must be chosen together by whoever builds this object.
      switch(this.selector) {
         case 0:
            return AppBase.createMyTrafficInterceptor((AppBase)this.argument);
         case 1:
            return ShowChangeAccountAliasDialogPresenter.dismissComposeView((ShowChangeAccountAliasDialogPresenter)this.argument);
         case 2:
            return BsProfileViewModel.createLastRequestDelegate((BsProfileViewModel)this.argument);
         case 3:
            return BsTimelineViewModel.resolveExecutePagerKey((ScrollPosType)this.argument);
         case 4:
            return MstTimelineCoordinator.createTabContentDelegate((MstTimelineCoordinator)this.argument);
         case 5:
            return ImageEditDelegate.formatUri((Uri)this.argument);
         case 6:
            return MastodonPublishScreenKt.dismissMoreOptions((MastodonPublishViewModel)this.argument);
         // Any selector other than 0 to 7 reaches this branch, negatives included. For it the
         // argument must be an AutoUpdaterFetchResult, or the cast throws ClassCastException.
         default:
            return NotificationDelegate.tabSummaryMessage((AutoUpdaterFetchResult)this.argument);
      }
   }
}
