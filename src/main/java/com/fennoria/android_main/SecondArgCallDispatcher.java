/*
 * Wraps one stored argument and a selector so that a call can be put off and run later through the
 * no-argument invoke. The constructor fixes both values. Each invoke casts the argument to the
 * type its case expects, passes it to one static method and returns that method's result
 * unchanged.
 */
package com.fennoria.android_main;

import androidx.activity.result.ActivityResult;

import com.fennoria.core_fediverse.dialog.FediverseScreenNameSelectDialog;
import com.fennoria.db_api.listdata.ListData;
import com.fennoria.pf_bsky.chat.BsChatMessageTapMenuKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstEmojiReactionRowKt;
import com.fennoria.publish_common.presenter.PublishDelegate;
import com.fennoria.publish_common.usecase.ImageEditDelegate;

import misskey.MkyNote;

import state.ActionContext;

import functions.NoArgFunction;

public final class SecondArgCallDispatcher implements NoArgFunction {
   public final int selector;
   public final Object argument;

   /**
    * The argument comes first and the selector second. Nothing checks the selector's range or the
    * argument's type here, so a mismatch shows up only when invoke casts.
    */
   public SecondArgCallDispatcher(Object argument, int selector) {
      this.selector = selector;
      this.argument = argument;
   }

   // The selector picks which deferred call runs with the stored argument.
   @Override
   public final Object invoke() {
      // Each case casts before calling, so the argument must match the type named in the case that
      // the selector picks.
      switch(this.selector) {
         case 0:
            return AppBase.resolveConscryptProvider((AppBase)this.argument);
         case 1:
            return FediverseScreenNameSelectDialog.notifyAdapterAfterEmojiLoad((FediverseScreenNameSelectDialog)this.argument);
         case 2:
            return BsChatMessageTapMenuKt.invokeAction((NoArgFunction)this.argument);
         case 3:
            return MkyTimelineViewModel.showChannelQuoteSelectDialog2((MkyNote)this.argument);
         case 4:
            return MstTimelineCoordinator.describeReadPositionUpdate((ListData)this.argument);
         case 5:
            return MstEmojiReactionRowKt.setFlagTrue((ActionContext)this.argument);
         case 6:
            return PublishDelegate.createServiceFunctionParameters((PublishDelegate)this.argument);
         // Every selector outside 0 to 6, negatives included, lands here. The argument must then
         // be an ActivityResult, or the cast throws ClassCastException.
         default:
            return ImageEditDelegate.describeEditResult((ActivityResult)this.argument);
      }
   }
}
