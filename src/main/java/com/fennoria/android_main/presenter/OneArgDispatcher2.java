package com.fennoria.android_main.presenter;

import android.content.Intent;

import com.fennoria.publish_cross.CrossPostViewModel;

import et.a_2;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function that passes the captured owner and the argument to one of two lambda
 * bodies, chosen by {@code caseId}.
 */
public final class OneArgDispatcher2 implements Function1 {
  /**
   * 0 selects the toolbar listener; every other value selects the cross-post file body.
   */
  public final int caseId;
  /**
   * Declared as a_2 but cast to BottomToolbarPresenter or CrossPostViewModel, so the object must
   * be both a_2 and the case's type.
   */
  public final a_2 owner;

  public OneArgDispatcher2(a_2 owner, int caseId) {
    this.caseId = caseId;
    this.owner = owner;
  }

  @Override
  public final Object invoke(Object obj) {
    // obj must be an Intent for case 0 and a String otherwise.
    switch (this.caseId) {
      case 0:
        return BottomToolbarPresenter.connectToolbarListeners$lambda$71((BottomToolbarPresenter) this.owner, (Intent) obj);
      default:
        return CrossPostViewModel.file$lambda$54((CrossPostViewModel) this.owner, (String) obj);
    }
  }
}
