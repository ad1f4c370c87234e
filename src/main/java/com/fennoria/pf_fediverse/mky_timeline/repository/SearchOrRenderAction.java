/*
 * No-argument callback holding a kind code and two untyped arguments; invoking it casts them by
 * kind and forwards them either to notification account rendering or to the around-notes search
 * repository.
 */
package com.fennoria.pf_fediverse.mky_timeline.repository;

import com.fennoria.domain.ScreenNameWIN;
import com.fennoria.pf_fediverse.mst_notifications.RenderNotificationKt;

import functions.NoArgFunction;
import functions.OneArgFunction;

import torvanix.api.entity.Account;

public final class SearchOrRenderAction implements NoArgFunction {
    // Selects which call this instance runs.
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;

    public SearchOrRenderAction(int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override // functions.NoArgFunction
    public final Object invoke() {
        // Nonzero kind needs a OneArgFunction then an Account; kind 0 needs a ScreenNameWIN then
        // the SearchAroundNotesRepository2 instance.
        if (this.kind != 0) {
            return RenderNotificationKt.renderNotificationAccountAction((OneArgFunction) this.firstArg, (Account) this.secondArg);
        }
        return SearchAroundNotesRepository2.searchAroundNotesAction((ScreenNameWIN) this.firstArg, (SearchAroundNotesRepository2) this.secondArg);
    }
}
