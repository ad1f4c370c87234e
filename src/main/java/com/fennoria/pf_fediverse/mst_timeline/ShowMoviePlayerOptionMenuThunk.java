/*
 * Zero-argument callback with two forms, fixed by which constructor is used. The presenter and
 * text constructor sets kind 1, which opens the movie property dialog. The two-string constructor
 * sets kind 0, which builds the list-created message.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.movieplayer.presenter.ShowMoviePlayerOptionMenuPresenter;

import kq.Function0;

public final class ShowMoviePlayerOptionMenuThunk implements Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final Object target;

    public final String text;

@Override
public final Object invoke() {
      switch (kind) {
        case 0: {
          final String target = (String) this.target;
          // Argument order is text first, then the string target, matching the two-string
          // constructor's order.
          return MastodonFragmentViewModel.listCreatedMessage(this.text, target);
        }
        case 1: default:
          return ShowMoviePlayerOptionMenuPresenter.showMoviePropertyDialog((ShowMoviePlayerOptionMenuPresenter) this.target, this.text);
      }
}

public ShowMoviePlayerOptionMenuThunk(ShowMoviePlayerOptionMenuPresenter target, String text) {
        this.kind = 1;
    this.target = target;
    this.text = text;
}
/**
 * Both parameters are Strings, so this overload is chosen for any two String arguments and always
 * sets kind 0.
 */
public ShowMoviePlayerOptionMenuThunk(String text, String target) {
        this.kind = 0;
    this.text = text;
    this.target = target;
}
}
