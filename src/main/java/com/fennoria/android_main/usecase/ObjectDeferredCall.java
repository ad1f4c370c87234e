/*
 * Holds one untyped argument and a variant number so that one of fifteen calls can run later
 * through NoArgFunction.invoke(). The argument is cast only inside invoke(), to the type the
 * chosen variant expects, so a mismatched pair constructs without error and fails with
 * ClassCastException only when invoked. Variants 0 to 13 either pass the argument to a static
 * method or call a method on it and return that result.
 */
package com.fennoria.android_main.usecase;

import com.fennoria.config_api.MainSettingsListener;
import com.fennoria.config_impl.compose2.MainSettingsScreenKt;
import com.fennoria.core_fediverse.MisskeyNotificationDelegate;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerViewModel;
import com.fennoria.domain.Edition;
import com.fennoria.domain.TabId;
import com.fennoria.main_usecase_impl.MoveTabPresenterImpl;
import com.fennoria.pf_bsky.profile.BsProfileScreenKt;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileViewModel;
import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNotificationLongClickMenuPresenter;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;
import com.fennoria.profile_edit_mky.MkyProfileEditViewModel;
import com.fennoria.publish_common.usecase.FileAttachUIDelegate;
import com.fennoria.publish_mst.MastodonPublishActivity;

import errors.ErrorLogger;

import functions.NoArgFunction;

import java.util.ArrayList;

import torvanix.api.entity.Status;

import misskey.MkyNote;
import misskey.MkyNotification;

import values.ValueHolder;
import values.ValueTransformer;

public final class ObjectDeferredCall implements NoArgFunction {
  // selects which call invoke() performs
  public final int variant;
  public final Object argument;

  public ObjectDeferredCall(Object argument, int variant) {
    this.variant = variant;
    this.argument = argument;
  }

  @Override
  public final Object invoke() {
    switch (this.variant) {
      case 0:
        return RemoveNotSupportedServiceAccountsUseCase.formatExcludedEdition((Edition) this.argument);
      case 1:
        return MainSettingsScreenKt.openTimelineActionSettings((MainSettingsListener) this.argument);
      case 2:
        return MisskeyNotificationDelegate.newReplyNoteLogMessage((MkyNote) this.argument);
      case 3:
        return CustomEmojiPickerScreenKt.onPickerCloseRequested((CustomEmojiPickerViewModel) this.argument);
      case 4:
        return MoveTabPresenterImpl.otherTabStartMessage((TabId) this.argument);
      case 5:
        return BsProfileScreenKt.onBannerAreaClick((NoArgFunction) this.argument);
      case 6:
        // The view model is both the receiver and the argument of createLastRequestDelegate.
        return ((BsTimelineViewModel) this.argument).createLastRequestDelegate((BsTimelineViewModel) this.argument);
      // Variants 7 and 11 discard their call's result and return Unit.INSTANCE instead, so
      // invoke() still returns a non-null value for them.
      case 7:
        ((MkyProfileViewModel) this.argument).toggleFollow(); return kotlin.Unit.INSTANCE;
      case 8:
        return MkyNotificationLongClickMenuPresenter.showNotificationDebugDialogMessage((MkyNotification) this.argument);
      case 9:
        return MkyProfileEditScreenKt.onBannerAreaClicked((MkyProfileEditViewModel) this.argument);
      case 10:
        return FileAttachUIDelegate.describeFileList((ArrayList) this.argument);
      case 11:
        ((MastodonPublishActivity) this.argument).onMediaPermissionPermanentlyDenied(); return kotlin.Unit.INSTANCE;
      case 12:
        // Passes the literal ":memory:", which SQLite treats as the name of an in-memory database.
        return ((androidx.room.b_2.a_2) this.argument).a(":memory:");
      case 13:
        return Status.g((Status) this.argument);
      // Every variant outside 0 to 13, negatives included, lands here and expects a ValueHolder.
      default:
        ValueHolder holder = (ValueHolder) this.argument;
        ValueTransformer transformer = holder.transformer;
        Object value = holder.value;
        Object result;
        // A null value skips the transformer: the error is reported and invoke() returns null;
        // otherwise the transformer receives the holder itself along with its value.
        if (value != null) {
          result = transformer.transform(holder, value);
        } else {
          ErrorLogger.reportError("Value should be initialized");
          result = null;
        }
        return result;
    }
  }
}
