/*
 * Forwards each two-argument invoke, with nothing captured, to one of two static methods chosen by
 * kind: kind 0 casts the arguments to a dialog and an Integer for the clear-font handler.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.core_compose.ComposableSingletons$TPIntPickerDialogKt;

import kq.p_2;

/** Merged two-argument lambda without captured state that dispatches on {@code kind}. */
public final class IntPickerInvoker2 implements p_2 {
  public final int kind;

  public IntPickerInvoker2(int kind_) {
    kind = kind_;
  }

  @Override public Object invoke(Object arg0, Object arg1) {
    switch (kind) {
      case 0: {
        return FontSelectUseCase.onClearFontClick((android.content.DialogInterface) arg0, (Integer) arg1);
      }
      // Any kind but 0 treats the arguments as a Composer and an Integer.
      default: {
        return ComposableSingletons$TPIntPickerDialogKt.pickerContent((androidx.compose.runtime.Composer) arg0, (Integer) arg1);
      }
    }
  }
}
