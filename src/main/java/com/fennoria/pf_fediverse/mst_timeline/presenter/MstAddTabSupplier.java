/*
 * Runs one of two deferred actions, chosen by which constructor was used. The four-argument
 * timeline constructor sets tag 0, and invoke() then starts a hashtag search through
 * MstTimelineViewModel. The AddTabPresenter2 constructor sets tag 1, and invoke() then logs and
 * selects a Bluesky pane. The shared fields hold different types in each mode, and invoke() casts
 * them back by tag.
 */
package com.fennoria.pf_fediverse.mst_timeline.presenter;

import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.tab_edit.compose.AddTabPresenter2;
import com.fennoria.ui_core.PaneInfoImpl;

import kq.a_2;
import kq.l_2;

import vp.e_2;

public final class MstAddTabSupplier implements a_2 {
    /**
     * Declared as e_2 but holds either an a_2 (tag 0) or an l_2 (tag 1). The cast in invoke() must
     * match the constructor that ran.
     */
    public final e_2 presenter;
    public final String s1;
    /**
     * Holds the second a_2 in tag 0 and the PaneInfoImpl in tag 1.
     */
    public final Object selected;
    public final int tag;
    public final et.a_2 host;

    @Override
    public final Object invoke() {
        // Any nonzero tag takes the Bluesky path, though only 0 and 1 are ever set.
        if (this.tag != 0) {
            return AddTabPresenter2.logAndSelectBlueskyPane((AddTabPresenter2) this.host, (l_2) this.presenter, (PaneInfoImpl) this.selected, this.s1);
        }
        return MstHashtagSubMenuPresenterKt.searchHashtag(this.s1, (MstTimelineViewModel) this.host, (a_2) this.presenter, (a_2) this.selected);
    }

    public MstAddTabSupplier(String str, MstTimelineViewModel mstTimelineViewModel, a_2 first, a_2 second) {
        this.tag = 0;
        this.s1 = str;
        this.host = mstTimelineViewModel;
        this.presenter = first;
        this.selected = second;
    }

    public MstAddTabSupplier(AddTabPresenter2 addTabPresenter, l_2 callback, PaneInfoImpl paneInfoImpl, String s1) {
        this.tag = 1;
        this.host = addTabPresenter;
        this.presenter = callback;
        this.selected = paneInfoImpl;
        this.s1 = s1;
    }
}
