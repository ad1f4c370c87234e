/*
 * Selects between two two-argument callbacks with a kind that, unlike the sibling classes, comes
 * first in the constructor. invoke casts both captured values and forwards them.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.compose.CrossPostPublishContentKt;

import androidx.compose.runtime.MutableState;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

public final class PeriodicJobPublisher implements Function0 {
  public final int $kind;

  public final Object actionContext;

  public final Object updateStatus;

  public PeriodicJobPublisher(int $kind, Object actionContext, Object updateStatus) {
    this.$kind = $kind;
    this.actionContext = actionContext;
    this.updateStatus = updateStatus;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      // Kind 0 needs an AccountIdWIN and an ArrayList. Every other kind needs a
      // CrossPostViewModel.ScreenListener and a MutableState.
      return TabAutoUpdater.formatNotificationSummary((AccountIdWIN) actionContext, (ArrayList) updateStatus);
    }
    default: {
      return CrossPostPublishContentKt.shareToOtherAndRemember((CrossPostViewModel.ScreenListener) actionContext, (MutableState) updateStatus);
    }
  } }
}
