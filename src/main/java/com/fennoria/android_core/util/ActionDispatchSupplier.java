/*
 * Turns one stored object and a case number into a no-argument call: invoke() reads caseIndex,
 * casts target to the type that branch's static method takes, and returns whatever that method
 * returns. Nothing checks at construction that the object suits the index, so a mismatch only
 * shows up as a ClassCastException when invoke() runs. Index 8 and every value outside 0 to 7 fall
 * through to the FileAttachUIDelegate branch.
 */
package com.fennoria.android_core.util;

import com.fennoria.android_main.usecase.UpdateAppTitleToolbarUIStateFromFragmentUseCase;
import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.core_compose.DesignConfigDialogState;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;

import androidx.compose.runtime.MutableState;

public final class ActionDispatchSupplier implements kq.a_2 {
   /**
    * Read on every invoke() call; 0 to 7 pick a named branch, and any other value, negative ones
    * included, takes the default branch.
    */
   public final int caseIndex;
   public final Object target;

   public ActionDispatchSupplier(Object target, int caseIndex) {
      this.caseIndex = caseIndex;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      switch (this.caseIndex) {
         case 0:
            // Casts target to the same interface this class implements, so one supplier can wrap
            // another and hand it to QuickActionExtKt.invokeUnit.
            return QuickActionExtKt.invokeUnit((kq.a_2)this.target);
         case 1:
            return UpdateAppTitleToolbarUIStateFromFragmentUseCase.getTwitterFunctionProviderOf((UpdateAppTitleToolbarUIStateFromFragmentUseCase)this.target);
         case 2:
            return MainSettingsScreenKt.openPublishSettings((MainSettingsListener)this.target);
         case 3:
            return DesignConfigDialogPresenterKt.notifyMultiThumbnailUpdated((DesignConfigDialogState)this.target);
         case 4:
            return BsProfileScreenKt.onLabelerRowClick((MutableState)this.target);
         case 5:
            return BsTimelineViewModel.resolveMuteUserPresenter((BsTimelineViewModel)this.target);
         case 6:
            return MkyProfileScreenKt.navigateToUserTimeline((MkyProfileViewModel)this.target);
         case 7:
            return MstTimelineCoordinator.describeOpenWithOtherMisskeyAccount((MstTimelineViewModel.Effect.OpenWithOtherMisskeyAccount)this.target);
         default:
            return FileAttachUIDelegate.invokeAction((FileAttachUIDelegate)this.target);
      }
   }
}
