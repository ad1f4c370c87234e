/*
 * Adapts one of two three-argument composable bodies to Function3. It pairs the stored t with the
 * scope, Composer and Integer given to invoke.
 */
package com.fennoria.login_common.compose;

import androidx.compose.runtime.Composer;

import app.ui.compose.RowScope;
import app.ui.lambda.LayoutScope;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;

import kotlin.jvm.functions.Function3;

public final class TripleLambdaDispatcher implements Function3 {
  // Selects which body invoke() runs.
  public final int id;

  public final Object t;

  /**
   * The argument order is t first, then id.
   */
  public TripleLambdaDispatcher(final Object t, final int id) {
    this.id = id;
    this.t = t;
  }

  @Override
  public final Object invoke(final Object p, final Object p1, final Object p2) {
    return switch (this.id) {
      case 0 -> OnboardingNextButtonKt.nextButtonLabelContent(
        (String)this.t,
        (LayoutScope)p,
        (Composer)p1,
        (Integer)p2);
      // Any id other than 0 comes here and needs t to be an MstTimelineViewModel and p a RowScope.
      default -> MstTimelineScreenKt.dummySpacer(
        (MstTimelineViewModel)this.t,
        (RowScope)p,
        (Composer)p1,
        (Integer)p2);
    };
  }
}
