/*
 * Turns one of two actions on a shared ActionContext into a Function0. invoke calls the action
 * that id selects and passes the stored state.
 */
package com.fennoria.login_common.compose;

import com.fennoria.profile_edit_mst.MstProfileEditScreenKt;

import app.state.ActionContext;

import kotlin.jvm.functions.Function0;

public final class StateThunkDispatcher implements Function0 {
  // Selects which body invoke() runs.
  public final int id;

  public final ActionContext state;

  public StateThunkDispatcher(final int id, final ActionContext state) {
    this.id = id;
    this.state = state;
  }

  @Override
  public final Object invoke() {
    return switch (this.id) {
      case 0 -> OnboardingTopBarKt.dismissDropdownMenu(this.state);
      // Any id other than 0 reaches this branch, with the same state.
      default -> MstProfileEditScreenKt.dismissConfirmDialog(this.state);
    };
  }
}
