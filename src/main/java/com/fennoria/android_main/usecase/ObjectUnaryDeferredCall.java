/*
 * Like the other deferred-call classes, keeps one argument and a variant and runs the matching
 * call only when invoke() is called, casting the argument at that moment. Variant 8 reads a list
 * element instead of calling out, and every unlisted variant goes to Status.l.
 */
package com.fennoria.android_main.usecase;

import actions.ActionContext;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_compose.DesignConfigDialogPresenterKt;
import com.fennoria.domain.UserWrap;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter;
import com.fennoria.pf_fediverse.mst_following_hashtags.MstFollowingHashtagsFragment;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineCoordinator;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;

import functions.NoArgFunction;

import java.util.List;

import torvanix.api.entity.Status;

import misskey.MkyNotification;

public final class ObjectUnaryDeferredCall implements NoArgFunction {
  // selects which call invoke() performs
  public final int variant;
  public final Object argument;

  public ObjectUnaryDeferredCall(Object argument, int variant) {
    this.variant = variant;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        return UpdateAppTitleToolbarUIStateFromFragmentUseCase.describeLoadedUser((UserWrap) this.argument);
      case 1:
        return MainSettingsScreenKt.openSearchSettings((MainSettingsListener) this.argument);
      case 2:
        return DesignConfigDialogPresenterKt.closeLayoutDialog((ActionContext) this.argument);
      case 3:
        return MkyProfileScreenKt.navigateToProfileEdit((MkyProfileViewModel) this.argument);
      case 4:
        return MkyNotificationLongClickMenuPresenter.showNotificationLongClickMenuMessage((MkyNotification) this.argument);
      case 5:
        return MstFollowingHashtagsFragment.collectFlowsOnViewCreated((MstFollowingHashtagsFragment) this.argument);
      case 6:
        return MstTimelineCoordinator.describeEmojiName((String) this.argument);
      case 7:
        return MkyProfileEditScreenKt.onBannerButtonClicked((MkyProfileEditViewModel) this.argument);
      case 8:
        // Reads the third element (index 2); a list with fewer than three elements throws
        // IndexOutOfBoundsException.
        Object obj = ((List) this.argument).get(2);
        // Fails with NullPointerException on a null element before the cast, so variant 8 never
        // returns null; a non-Integer element then fails the cast.
        obj.getClass();
        return (Integer) obj;
      // Variant 9 and any other value outside 0 to 8, negatives included, treat the argument as a
      // Status.
      default:
        return Status.l((Status) this.argument);
    }
  }
}
