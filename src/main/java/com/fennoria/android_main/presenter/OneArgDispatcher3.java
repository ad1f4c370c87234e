/*
 * Routes a single argument, together with two values captured at construction, to one of three
 * static lambda bodies on other classes, picked by caseId on every invoke call. Each instance
 * fixes its case and both captured values once, since all three fields are final.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.core_compose.HapticFeedbackProvider;
import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedDialogState;
import com.fennoria.pf_fediverse.mky_lists.presenter.MkyToggleListPinnedPresenter;
import com.fennoria.pf_fediverse.mst_profile.MstProfileScreenKt;

import fw.w_2;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function that passes two captured objects and the argument to one of several lambda
 * bodies, chosen by {@code caseId}.
 */
public final class OneArgDispatcher3 implements Function1 {
  public final int caseId;
  public final Object captured;
  public final Object owner;

  /**
   * Parameter order here is caseId first, unlike the single-capture dispatchers, which take the
   * captured value first.
   */
  public OneArgDispatcher3(int caseId, Object captured, Object owner) {
    this.caseId = caseId;
    this.captured = captured;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    // Any caseId other than 0 or 1, including negatives, runs the last body.
    switch (this.caseId) {
      case 0:
        return ShowTabConfigMenuPresenter.setCustomTabNameAndRefresh$lambda$37((PaneInfo) this.captured, (ShowTabConfigMenuPresenter) this.owner, (String) obj);
      case 1:
        return MkyToggleListPinnedPresenter.showConfirmDialog$lambda$52$lambda$1((MkyToggleListPinnedPresenter) this.captured, (MkyToggleListPinnedDialogState) this.owner, (w_2) obj);
      default:
        return MstProfileScreenKt.ProfileScreen$lambda$67((HapticFeedbackProvider) this.captured, (Function1) this.owner, (String) obj);
    }
  }
}
