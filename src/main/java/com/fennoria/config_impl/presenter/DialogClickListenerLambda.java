/*
 * Folds three two-argument callbacks into one class: invoke passes the captured owner, cast per
 * branch, followed by both call arguments, to a static helper and returns its result.
 */
package com.fennoria.config_impl.presenter;

import android.content.Context;
import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_bsky.list_edit_dialog.BsListEditDialogFragment;
import com.fennoria.pf_bsky.timeline.presenter.BsStatusLongClickMenuPresenterKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

// Shared two-arg lambda with one captured owner; kind selects the body.
public final class DialogClickListenerLambda implements Function2 {
  public final int kind;

  /**
   * Must be a Context for kind 0, a BsListEditDialogFragment for kind 1 and a Function0 otherwise;
   * a mismatch only fails at invoke time with ClassCastException.
   */
  public final Object owner;

  public DialogClickListenerLambda(Object owner, int kind) {
    this.kind = kind;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object param1, Object param2) {
    switch(kind) {
      case 0: 
          return ShowPreferencesClearConfirmDialogPresenter.clearPreferencesAndRestart((Context) this.owner, (DialogInterface) param1, (Integer) param2);
      case 1: 
          return BsListEditDialogFragment.composeContent((BsListEditDialogFragment) this.owner, (Composer) param1, (Integer) param2);
      default: 
          return BsStatusLongClickMenuPresenterKt.footerRow((Function0) this.owner, (Composer) param1, (Integer) param2);
    }
  }
}
