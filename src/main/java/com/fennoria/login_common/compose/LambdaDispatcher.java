/*
 * Adapts one of two composable bodies to the Function2 shape. invoke receives a Composer and an
 * Integer and forwards them, with the stored t and p1, to the body that id selects.
 */
package com.fennoria.login_common.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;
import com.fennoria.profile_edit_mst.MstProfileEditViewModel;

import app.actions.Preference2;

import kotlin.jvm.functions.Function2;

public final class LambdaDispatcher implements Function2 {
  // Selects which body invoke() runs.
  public final int id;

  public final Object t;

  public final int p1;

  /**
   * The argument order is p1, id, t, which differs from the field order.
   */
  public LambdaDispatcher(
      final int p1,
      final int id,
      final Object t) {
    this.id = id;
    this.t = t;
    this.p1 = p1;
  }

  @Override
  public final Object invoke(final Object p, final Object p1) {
    return switch (this.id) {
      case 0 -> OnboardingHorizontalPagerLayoutKt.skipOrJumpToFirstPageButtonContent(
        (Preference2)this.t,
        this.p1,
        (Composer)p,
        (Integer)p1);
      // Any id other than 0, such as 1 or -1, lands here and needs t to be an
      // MstProfileEditViewModel.
      default -> MstProfileEditScreenKt.showProfileEditScreen(
        (MstProfileEditViewModel)this.t,
        this.p1,
        (Composer)p,
        (Integer)p1);
    };
  }
}
