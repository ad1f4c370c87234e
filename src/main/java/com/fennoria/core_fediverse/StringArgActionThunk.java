/*
 * Defers a one-string call: mode 0 uses LastMastodonRequestDelegate and any other mode
 * MkyNoteTapMenuPresenterKt, both receiving the stored text unchanged.
 */
package com.fennoria.core_fediverse;

import com.fennoria.pf_fediverse.mky_timeline.presenter.MkyNoteTapMenuPresenterKt;

import kotlin.jvm.functions.Function0;

public final class StringArgActionThunk implements Function0 {
  public final int mode;
  public final String text;

  /**
   * Parameters come text first, then mode, the reverse of the field order.
   */
  public StringArgActionThunk(String text, int mode) {
    this.mode = mode;
    this.text = text;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
      case 0:
        return LastMastodonRequestDelegate.notMastodonResponseMessage(text);
      default:
        return MkyNoteTapMenuPresenterKt.getTranslationStartLogMessage(text);
    }
  }
}
