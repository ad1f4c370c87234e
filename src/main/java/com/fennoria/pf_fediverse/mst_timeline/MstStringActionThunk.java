/*
 * Zero-argument callback that builds a result from one stored string. Kind 0 asks the search
 * delegate to describe a search fetcher start, and any other kind builds the adding-Misskey-tab
 * message from the string.
 */
package com.fennoria.pf_fediverse.mst_timeline;

import com.fennoria.tab_edit.compose.AddTabPresenter2;

import kq.Function0;

public final class MstStringActionThunk implements Function0 {
    // selects which wrapped call invoke() makes
    public final int kind;

    public final String text;

@Override
public final Object invoke() {
      switch (kind) {
        case 0: {
          return MstSearchDelegate.describeSearchFetcherStart(text);
        }
        case 1: default:
          return AddTabPresenter2.addingMisskeyTabMessage(text);
      }
}

public MstStringActionThunk(final String text, final int kind) {

    this.kind = kind;
    this.text = text;
}
}
