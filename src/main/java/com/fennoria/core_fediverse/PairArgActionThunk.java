/*
 * Defers a two-argument call: mode 0 passes two strings to
 * MisskeyNotificationDelegate.selfReplyLogMessage, any other mode passes two Account objects to
 * SearchAroundTootsPresenter2.buildBoostSearchQuery.
 */
package com.fennoria.core_fediverse;

import com.fennoria.pf_fediverse.mst_timeline.presenter.SearchAroundTootsPresenter2;

import torvanix.api.entity.Account;

import kotlin.jvm.functions.Function0;

public final class PairArgActionThunk implements Function0 {
  public final Object first;
  public final Object second;
  public final int mode;

  /**
   * Mode comes before the two arguments, and first and second keep that order in both calls.
   */
  public PairArgActionThunk(int mode, Object first, Object second) {
    this.mode = mode;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch (mode) {
      case 0:
        return MisskeyNotificationDelegate.selfReplyLogMessage((String) first,
            (String) second);
      default:
        return SearchAroundTootsPresenter2.buildBoostSearchQuery((Account) first,
            (Account) second);
    }
  }
}
