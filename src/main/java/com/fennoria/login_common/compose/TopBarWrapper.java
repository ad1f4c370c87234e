/*
 * Function2 that calls one dropdown-menu composable. It forwards the stored thunk and id along
 * with the Composer and Integer it receives.
 */
package com.fennoria.login_common.compose;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class TopBarWrapper implements Function2 {
  /**
   * Unlike in the dispatcher classes, id selects no branch here; it is passed on as an argument.
   */
  public final int id;

  public final Function0 thunk;

  public TopBarWrapper(final int id, final Function0 thunk) {
    this.id = id;
    this.thunk = thunk;
  }

  @Override
  public final Object invoke(final Object p, final Object p1) {
    return OnboardingTopBarKt.showOnboardingDropdownMenu(this.thunk,
        this.id, (Composer)p, (Integer)p1);
  }
}
