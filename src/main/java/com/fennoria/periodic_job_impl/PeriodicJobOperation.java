/*
 * Combines two four-argument callbacks behind one no-argument function. Four values and a kind are
 * captured at construction. invoke casts them positionally and forwards them to either a
 * TabAutoUpdater formatting helper or a toot tap-menu dialog action.
 */
package com.fennoria.periodic_job_impl;

import com.fennoria.domain.AccountIdWIN;
import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstTootTapMenuPresenterKt;

import jp.quasatro.util.MyLogger;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Status;

public final class PeriodicJobOperation implements Function0 {
  public final int $kind;

  /**
   * The four slots hold whatever the chosen kind casts them to. For kind 0 they are AccountIdWIN,
   * TabId, PaneInfo and TabAutoUpdater, in that order. Otherwise they are MyLogger,
   * MstTimelineViewModel, Status and Function0.
   */
  public final Object accountId;

  public final Object addTabMessage;

  public final Object newTab;

  public final Object paneInfo;

  public PeriodicJobOperation(Object accountId, Object addTabMessage, Object newTab,
      Object paneInfo, int $kind) {
    this.$kind = $kind;
    this.accountId = accountId;
    this.addTabMessage = addTabMessage;
    this.newTab = newTab;
    this.paneInfo = paneInfo;
  }

  @Override
  public final Object invoke() {
    // The kind picks which bundled callback runs; the last one is the fallback.
    switch ($kind) {  case 0: {
      return TabAutoUpdater.formatAddedTabMessage((AccountIdWIN) accountId, (TabId) addTabMessage, (PaneInfo) newTab, (TabAutoUpdater) paneInfo);
    }
    default: {
      return MstTootTapMenuPresenterKt.virtualOpenByOtherAccountDialogAction((MyLogger) accountId, (MstTimelineViewModel) addTabMessage, (Status) newTab, (Function0) paneInfo);
    }
  } }
}
