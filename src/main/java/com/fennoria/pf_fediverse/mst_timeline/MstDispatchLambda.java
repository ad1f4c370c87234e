/*
 * One-argument callback whose behaviour is picked by kind. Kind 0 applies the stored search name
 * to the PaneInfo argument. Kind 1 forwards the stored boosted-users dialog state and the Account
 * argument to the user-icon click handler. Every other kind hands the argument to a stored
 * callback.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.domain.PaneInfo;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogPresenter;
import com.fennoria.pf_fediverse.mst_timeline.compose.MstBoostedUsersDialogState;

import fo.g_2;

import kq.Function1;

import torvanix.api.entity.Account;

import vp.Unit;

public final class MstDispatchLambda implements Function1 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object value;

@Override
public final Object invoke(final Object arg) {
      switch (kind) {
        case 0: {
          final String searchName = (String) this.value;
          return MstSearchDelegate.applySearchNameToPane((PaneInfo) arg, searchName);
        }
        case 1: {
          return MstBoostedUsersDialogPresenter.onClickUserIcon2((MstBoostedUsersDialogState) this.value, (Account) arg);
        }
        case 2: default: {
          final Function1 callback = (Function1) this.value;
          final g_2.a_2 item = (g_2.a_2) arg;
          // The stored callback's own return value is dropped, so this branch always yields Unit.
          callback.invoke(item);
          return Unit.INSTANCE;
        }
      }
}

/**
 * Parameters come as value then kind; value must match the type the chosen kind casts it to.
 */
public MstDispatchLambda(final Object value, final int kind) {

    this.kind = kind;
    this.value = value;
}
}
