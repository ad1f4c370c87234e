/*
 * Forwards each two-argument invoke to one of two static methods chosen by kind, putting the two
 * values captured at construction in front of the call's own arguments.
 */
package com.fennoria.config_impl.usecase;

import com.fennoria.pf_bsky.timeline.loader.BlueskyDBLoader;

import f.b_2;

import java.util.HashMap;

import kq.p_2;

/** Merged two-argument lambda that dispatches on {@code kind}. */
public final class DispatchingInvoker2 implements p_2 {
  public final int kind;
  public final Object target;
  public final Object argument;

  public DispatchingInvoker2(int kind, Object target, Object arg) {
    this.kind = kind;
    this.target = target;
    this.argument = arg;
  }

  @Override public Object invoke(Object arg0, Object arg1) {
    switch (kind) {
      case 0: {
        return FontSelectUseCase.onFontFileSelectClick((FontSelectUseCase) target, (b_2) argument, (android.content.DialogInterface) arg0, (Integer) arg1);
      }
      // Any kind but 0 lands here, so mismatched captured values or non-String arguments make
      // these casts throw ClassCastException.
      default: {
        return BlueskyDBLoader.putCreatedStatus((HashMap) target, (BlueskyDBLoader) argument, (String) arg0, (String) arg1);
      }
    }
  }
}
