/*
 * Packs three captured objects and a kind code into a Kotlin zero-argument function, so one class
 * serves two call sites. The constructor only stores the values. invoke uses kind to pick the
 * target method and casts each stored object to that method's parameter type.
 */
package com.fennoria.pf_bsky.timeline.loader;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

// Zero-argument callback shared by two call sites; kind selects which one runs.
public final class LoaderOrSubMenuThunk implements Function0 {
    /**
     * 0 routes to describeLoadedTabRecords; any other value, including negatives, routes to
     * followUser.
     */
    public final int kind;
    public final Object owner;
    public final Object tab;
    public final Object items;

    public LoaderOrSubMenuThunk(Object owner, Object tab, Object items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tab = tab;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BlueskyDBLoader.describeLoadedTabRecords((BlueskyDBLoader) this.owner, (TabId) this.tab, (ArrayList) this.items);
            default:
                // In this branch tab holds the MstTimelineViewModel, owner the Account and items
                // the callback, so the field names only fit kind 0.
                return MstUserSubMenuPresenterKt.followUser((MstTimelineViewModel) this.tab, (Account) this.owner,
                        (Function0) this.items);
        }
    }
}
