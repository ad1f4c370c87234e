/*
 * Chooses between two two-argument callbacks using a kind captured with both values. invoke casts
 * the values for the chosen target and returns that target's result.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;
import com.fennoria.pf_fediverse.mky_timeline.compose.MkyPostItemKt;

import entities.MkyNote;

import kotlin.jvm.functions.Function0;

public final class PeriodicJobTask implements Function0 {
  public final int $kind;

  public final Object accountIdWIN;

  public final Object notification;

  public PeriodicJobTask(int $kind, Object accountIdWIN, Object notification) {
    this.$kind = $kind;
    this.accountIdWIN = accountIdWIN;
    this.notification = notification;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      // Kind 0 treats notification as a String. Every other kind casts the same slot to MkyNote
      // and the first slot to MkyTimelineScreenListener.
      return MessageTabUpdater.describeAccountConversation((AccountIdWIN) accountIdWIN, (String) notification);
    }
    default: {
      return MkyPostItemKt.clickVideo((MkyTimelineScreenListener) accountIdWIN, (MkyNote) notification);
    }
  } }
}
