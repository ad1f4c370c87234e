package com.fennoria.android_main.presenter;

import com.fennoria.domain.PaneInfo;

import kotlin.jvm.functions.Function1;

/**
 * One-argument function that passes the captured pane, the captured presenter and the string
 * argument to the presenter's list-name handler.
 */
public final class PaneStringAction implements Function1 {
  /**
   * Passed to the handler as the first argument.
   */
  public final PaneInfo pane;
  public final ShowTabConfigMenuPresenter presenter;

  /**
   * The parameter order is presenter then pane, but the handler receives pane first.
   */
  public PaneStringAction(ShowTabConfigMenuPresenter presenter, PaneInfo pane) {
    this.pane = pane;
    this.presenter = presenter;
  }

  @Override
  public final Object invoke(Object obj) {
    ShowTabConfigMenuPresenter showTabConfigMenuPresenter = this.presenter;
    // A non-String argument throws ClassCastException here.
    String listName = (String) obj;
    return ShowTabConfigMenuPresenter.setListNameAndRefresh$lambda$39(pane, showTabConfigMenuPresenter, listName);
  }
}
