package com.fennoria.core.config;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.custom_emoji_picker.CustomEmojiPickerScreenKt;

// Applies one of several actions to a preference editor; kind selects which one.
public final class EditorAction
    implements function.OneArgFunction {
  /**
   * Selects the editor action; 0 clears via the font path config, and every other value runs the
   * emoji picker preference change.
   */
  public final int kind;

  public EditorAction(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    // The argument is cast to PrefUtil2.Editor in both branches, so any other type fails with
    // ClassCastException.
    switch (kind) {
      case 0:
        return TPFontPathConfig.createClearEdit((PrefUtil2.Editor) arg);
      default:
        return CustomEmojiPickerScreenKt.onEditorPrefChangedSix((PrefUtil2.Editor) arg);
    }
  }
}
