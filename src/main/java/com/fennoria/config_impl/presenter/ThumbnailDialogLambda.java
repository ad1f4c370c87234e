/*
 * Bundles three single-argument callbacks: kinds 0 and 1 cast the argument and forward it to
 * static helpers, and any other kind only casts it.
 */
package com.fennoria.config_impl.presenter;

import android.content.Context;

import com.fennoria.common.config.PrefUtil2;
import com.fennoria.ui_core.domain.MenuActionType;

import gestures.DragDetails;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Shared one-arg lambda; kind selects the body applied to the argument.
public final class ThumbnailDialogLambda implements Function1 {
  public final int kind;

  public ThumbnailDialogLambda(int kind) {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object arg) {
    switch(kind) {
      case 0: return ShowMultiThumbnailSizeConfigDialogPresenter$show$1.saveMultiThumbnailSize((PrefUtil2.Editor) arg);
      case 1: return MenuActionType.createShowRepostedUsersAction((Context) arg);
      // The cast still requires a DragDetails or null, so any other type throws; apart from that,
      // the branch has no effect and returns Unit.
      default: DragDetails it = (DragDetails) arg;
        return Unit.INSTANCE;
    }
  }
}
