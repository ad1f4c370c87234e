/*
 * Wraps two one-argument callbacks in one Function1. The stored target and kind are fixed at
 * construction, and the argument arrives with each invoke call.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.pf_fediverse.mky_notifications.RenderMkyNotificationKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import kotlin.jvm.functions.Function1;

import tuples.Pair2;

public final class PeriodicJobConsumer implements Function1 {
  public final int $kind;

  public final Object target;

  public PeriodicJobConsumer(Object target, int $kind) {
    this.$kind = $kind;
    this.target = target;
  }

  @Override
  public final Object invoke(Object p1) {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      // Kind 0 expects target to be a TabAutoUpdater and p1 a Pair2. Every other kind expects a
      // MkyTimelineScreenListener and a Float.
      return TabAutoUpdater.formatTargetTab((TabAutoUpdater) target, (Pair2) p1);
    }
    default: {
      return RenderMkyNotificationKt.notifyZooming((MkyTimelineScreenListener) target, (Float) p1);
    }
  } }
}
