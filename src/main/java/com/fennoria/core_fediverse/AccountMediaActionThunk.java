/*
 * Defers one of two static calls until invoke: mode 0 sends first and second, cast to AccountIdWIN
 * and Note, to MisskeyNotificationDelegate.startLogMessage, and any other mode uses
 * MediaTypeSelectArea.
 */
package com.fennoria.core_fediverse;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_common.presenter.MediaTypeSelectArea;

import kotlin.jvm.functions.Function0;

import misskey4j.entity.Note;

import androidx.compose.runtime.MutableState;

public final class AccountMediaActionThunk implements Function0 {
  public final int mode;
  public final Object first;
  public final Object second;

  public AccountMediaActionThunk(int mode, Object first, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
      case 0:
        return MisskeyNotificationDelegate.startLogMessage((AccountIdWIN) first,
            (Note) second);
      // Every mode but 0, negative ones included, lands here; if the stored objects have other
      // types, the cast throws ClassCastException at invoke time.
      default:
        // Here first is itself a Function0, passed on together with the action context.
        return MediaTypeSelectArea.dismissMenuThenInvokeFirst((Function0) first,
            (MutableState) second);
    }
  }
}
