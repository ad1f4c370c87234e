/*
 * Turns one Function1 class into five single-argument callbacks: invoke casts its argument to the
 * type the chosen branch needs, then forwards it to a static helper or builds the result itself.
 */
package com.fennoria.config_impl.presenter;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.custom_emoji_picker.EmojiColumnsDialogPresenter;
import com.fennoria.ui_core.domain.MenuActionType;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import layout.ScrollOrientation;

import text.ScrollerPosition;

// Shared one-arg lambda; kind selects the body applied to the argument.
public final class ConfigDialogDispatchLambda implements Function1 {
  public final int kind;

  public ConfigDialogDispatchLambda(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object value) {
    switch(kind) {
      case 0: return ShowSingleThumbnailSizeConfigDialogPresenter$show$1.saveSinglePhotoSize((PrefUtil2.Editor) value);
      case 1: return EmojiColumnsDialogPresenter.saveEmojiColumnsPref((PrefUtil2.Editor) value);
      case 2: return MenuActionType.createOpenBlueskyOfficialAppAction((Context) value);
      // Restores a saved [offset, isVertical] list.
      case 3: Object companion = ScrollerPosition.Companion;
        // The list must hold a Float at index 0 and a Boolean at index 1; for example [12.5f,
        // true] gives ScrollerPosition(Vertical, 12.5f), while [0f, false] gives a horizontal one.
        return new ScrollerPosition(((Boolean) ((List) value).get(1)) ? ScrollOrientation.Vertical : ScrollOrientation.Horizontal, (Float) ((List) value).get(0));
      // Kinds outside 0 to 3 run the argument as a callback and return Unit.
      default: ((Function0) value).invoke();
        return Unit.INSTANCE;
    }
  }
}
