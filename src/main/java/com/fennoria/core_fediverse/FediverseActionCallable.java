/*
 * Holds a kind code and two untyped objects. On invoke it casts them to the parameter types of one
 * of three static methods and calls that method. That method's return value becomes the result,
 * and nothing is kept between calls.
 */
package com.fennoria.core_fediverse;

import com.fennoria.pf_bsky.timeline.presenter.ScreenNameBsUserBasicWIN;
import com.fennoria.pf_bsky.timeline.presenter.ShowBsUserSubMenuPresenter;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstActionButtonAreaKt;

import kotlin.jvm.functions.Function0;

import torvanix.api.MastodonResponse;
import torvanix.api.entity.Status;

public final class FediverseActionCallable implements Function0 {
  public final Object target;
  public final Object argument;
  public final int kind;

  /**
   * Arguments come as kind, target, argument; the objects stored must fit the types that kind's
   * branch casts to, or invoke throws ClassCastException.
   */
  public FediverseActionCallable(int kind, Object target, Object argument) {
    this.kind = kind;
    this.target = target;
    this.argument = argument;
  }

  // Dispatches to one of the deferred calls selected by kind
  @Override
  public final Object invoke() {
    switch (kind) {
      case 0:
        return LastMastodonRequestDelegate.responseSummary((String) target,
            (MastodonResponse) argument);
      case 1:
        return ShowBsUserSubMenuPresenter.openUserListsAction(
            (ShowBsUserSubMenuPresenter) target,
            (ScreenNameBsUserBasicWIN) argument);
      // Every kind other than 0 and 1, negative included, reaches this favorite-button call.
      default:
        return MstActionButtonAreaKt.onClickFavoriteButtonAction(
            (MstTimelineScreenListener) target,
            (Status) argument);
    }
  }
}
