/*
 * Folds four three-argument tap and menu callbacks into one no-argument function. The three
 * captured values are cast by position to the types the chosen kind needs, then passed to a
 * schedule-log helper, a list pin toggle, a status share action or a hashtag copy action.
 */
package com.fennoria.periodic_job_impl;

import android.content.Context;

import com.fennoria.core.clipboard.ClipboardManager;
import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_trend.compose.MstTrendTapMenuKt;

import scheduling.ScheduleLog;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;
import torvanix.api.entity.Tag;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class PeriodicJobTapAction implements Function0 {
  public final int $kind;

  /**
   * The arg slots have no fixed type. For kind 2 the third slot must be a Context, while kinds 1
   * and 3 expect a Function0 there.
   */
  public final Object arg1;

  public final Object arg2;

  public final Object arg3;

  public PeriodicJobTapAction(Object arg1, Object arg2, Object arg3, int $kind) {
    this.$kind = $kind;
    this.arg1 = arg1;
    this.arg2 = arg2;
    this.arg3 = arg3;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      return PeriodicJobUseCase.nextScheduleLog((ScheduleLog.Entry) arg1, (CharSequence) arg2, (CharSequence) arg3);
    }
    case 1: {
      return BsListLongClickMenuPresenterKt.togglePinAction((BsListsViewModel) arg1, (GraphDefsListView) arg2, (Function0) arg3);
    }
    case 2: {
      return MstTootTapMenuPresenterKt.shareStatusAction((MyLogger) arg1, (Status) arg2, (Context) arg3);
    }
    default: {
      // Any kind other than 0, 1 or 2 copies the hashtag, so an unexpected kind with suitable
      // argument types still runs without error.
      return MstTrendTapMenuKt.copyHashtag((ClipboardManager) arg1, (Tag) arg2, (Function0) arg3);
    }
  } }
}
