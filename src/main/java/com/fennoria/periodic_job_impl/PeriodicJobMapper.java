/*
 * Bundles eight single-target no-argument callbacks into one class. The constructor captures one
 * target and a kind. invoke casts the target to the type that kind expects and calls the matching
 * static helper, or peek in the fallback case.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.pf_core.ReloadSelectionDialogKt;
import com.fennoria.pf_fediverse.mky_antennas.MkyAntennasViewModel;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineFragment2;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineViewModel;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;
import com.fennoria.pf_fediverse.mst_profile.MstProfileViewModel;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstConversationLongClickMenuPresenter;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Conversation;

import queue.PeekableQueue;

public final class PeriodicJobMapper implements Function0 {
  public final int $kind;

  /**
   * The only captured value. Its runtime type must match what the stored kind casts it to, or
   * invoke throws ClassCastException.
   */
  public final Object target;

  public PeriodicJobMapper(Object target, int $kind) {
    this.$kind = $kind;
    this.target = target;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      return PeriodicUpdateWorker.getAndroidDatabaseRepositoryParameters((PeriodicUpdateWorker) target);
    }
    case 1: {
      return ReloadSelectionDialogKt.invokeAction((Function0) target);
    }
    case 2: {
      return MkyAntennasViewModel.createItemsFlow((MkyAntennasViewModel) target);
    }
    case 3: {
      return MkyTimelineFragment2.describeShowVideoContextMenu((MkyTimelineViewModel.Effect.ShowVideoContextMenu) target);
    }
    case 4: {
      return MstProfileScreenKt.navigateToFollowers((MstProfileViewModel) target);
    }
    case 5: {
      return MstTimelineViewModel.getBottomShortcutButtonPresenter24((MstTimelineViewModel) target);
    }
    case 6: {
      return MstConversationLongClickMenuPresenter.describeConversationLongClick((Conversation) target);
    }
    default: {
      // Kind 7 and any value outside 0 to 6 land here and return the head of the queue from peek.
      return ((PeekableQueue) target).peek();
    }
  } }
}
