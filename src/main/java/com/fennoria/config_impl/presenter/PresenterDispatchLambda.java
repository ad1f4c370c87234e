/*
 * Defers one of three two-value computations until invoke, casting the captured pair to the types
 * the chosen helper takes and returning its result.
 */
package com.fennoria.config_impl.presenter;

import com.fennoria.core_compose.ImportDesignConfirmDialogKt;
import com.fennoria.domain.TabId;
import com.fennoria.publish_bsky.draft.BlueskyDraftPresenter;

import kotlin.jvm.functions.Function0;

// Shared no-arg lambda; kind selects which captured-argument body runs.
public final class PresenterDispatchLambda implements Function0 {
  public final int kind;

  public final Object first;

  public final Object second;

  /**
   * Unlike the other lambdas here that take a capture, kind comes first in this constructor, so
   * argument order matters when building one.
   */
  public PresenterDispatchLambda(int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override
  public final Object invoke() {
    switch(kind) {
      case 0: return ShowAutoUpdateTabsPresenter.otherTabDescription((TabId) this.first, (ShowAutoUpdateTabsPresenter.AutoUpdateTab) this.second);
      case 1: return ImportDesignConfirmDialogKt.confirmDialogButtons((Function0) this.first, (Function0) this.second);
      default: return BlueskyDraftPresenter.accountFoundMessage((String) this.first, (String) this.second);
    }
  }
}
