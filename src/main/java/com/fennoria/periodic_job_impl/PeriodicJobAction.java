/*
 * Packs four different three-argument callbacks into one no-argument function. The constructor
 * stores three values and a kind, and invoke casts the values to the types the chosen target
 * expects and forwards them in order. The target is PeriodicJobUseCase.buildLateEnqueueLog for
 * kind 0, a BsListLongClickMenuPresenterKt action for kind 1, and a
 * MkyListLongClickMenuPresenterKt action for kind 2.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.pf_bsky.lists.BsListsViewModel;
import com.fennoria.pf_bsky.lists.presenter.BsListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mky_lists.MkyListsViewModel;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyListLongClickMenuPresenterKt;
import com.fennoria.pf_fediverse.mst_trend.compose.MstTrendTapMenuKt;

import entities.ListInfo;

import scheduling.ScheduleLog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import torvanix.api.entity.Tag;

import work.socialhub.kbsky.model.app.bsky.graph.GraphDefsListView;

public final class PeriodicJobAction implements Function0 {
  public final int $kind;

  /**
   * Unit, commonTimeline and id are positional slots only. Each kind casts them to different
   * types, so pairing a kind with values of the wrong types fails with ClassCastException when
   * invoke runs, not at construction.
   */
  public final Object Unit;

  public final Object commonTimeline;

  public final Object id;

  public PeriodicJobAction(Object Unit, Object commonTimeline, Object id, int $kind) {
    this.$kind = $kind;
    this.Unit = Unit;
    this.commonTimeline = commonTimeline;
    this.id = id;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      return PeriodicJobUseCase.buildLateEnqueueLog((ScheduleLog.Entry) Unit, (CharSequence) commonTimeline, (CharSequence) id);
    }
    case 1: {
      return BsListLongClickMenuPresenterKt.showListMembersAction((BsListsViewModel) Unit, (GraphDefsListView) commonTimeline, (Function0) id);
    }
    case 2: {
      return MkyListLongClickMenuPresenterKt.showListEditAction((MkyListsViewModel) Unit, (ListInfo) commonTimeline, (Function0) id);
    }
    default: {
      // Any kind other than 0, 1 or 2, including negative values, falls through to the hashtag
      // click handler.
      return MstTrendTapMenuKt.onHashtagClicked((Function1) Unit, (Tag) commonTimeline, (Function0) id);
    }
  } }
}
