/*
 * Packs three captured objects and a kind code into a Kotlin zero-argument function, so one class
 * serves two call sites. invoke sends them either to buildLoadedTabLog or to addUserToList,
 * casting each field to the type the chosen method expects. A field that does not hold that type
 * throws ClassCastException at call time, not at construction.
 */
package com.fennoria.pf_bsky.timeline.loader;

import com.fennoria.domain.TabId;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineViewModel;
import com.fennoria.pf_fediverse.mst_timeline.presenter.MstUserSubMenuPresenterKt;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

import torvanix.api.entity.Account;

// Zero-argument callback shared by BlueskyNotificationDBLoader and a user sub-menu;
// kind selects which one runs.
public final class NotificationLoaderOrSubMenuThunk implements Function0 {
    public final int kind; // selects the call site
    public final Object owner;
    public final Object tab;
    public final Object items;

    public NotificationLoaderOrSubMenuThunk(Object owner, Object tab, Object items, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.tab = tab;
        this.items = items;
    }

    @Override
    public final Object invoke() {
        // Only 0 selects the loader log; every other value falls to the sub-menu branch.
        switch (kind) {
            case 0:
                return BlueskyNotificationDBLoader.buildLoadedTabLog((BlueskyNotificationDBLoader) this.owner, (TabId) this.tab, (ArrayList) this.items);
            default:
                // Here tab carries the view model, owner the Account and items the callback, which
                // is the reverse of what the names suggest.
                return MstUserSubMenuPresenterKt.addUserToList((MstTimelineViewModel) this.tab, (Account) this.owner, (Function0) this.items);
        }
    }
}
