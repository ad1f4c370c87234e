/*
 * Bundles three unrelated one-argument callbacks in one Function1. The constructor's kind picks
 * the branch, and target holds the captured object that the branch casts to its own type.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.compose.MkyBodyAreaKt;
import com.fennoria.publish_common.AfterComposedBannerAdDelegate;

import kotlin.jvm.functions.Function1;
import kq.t_2;

/**
 * Target is a t_2 mapper for kind 0, an Function1 listener for kind 1 and the ad delegate otherwise.
 */
public final class AccountTabInfoOrBodyAreaFunction implements Function1 {
    public final int kind;
    public final Object target;
    public AccountTabInfoOrBodyAreaFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        // Kinds other than 0 and 1 all reach the default branch. A target of the wrong type fails
        // only when invoke casts it, not at construction.
        switch (this.kind) {
            case 0: return AccountTabInfoQueries.mapAccountTabInfoRow((t_2) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1:
                Function1 listener = (Function1) this.target;
                return MkyBodyAreaKt.onHashtagClick((String) obj, listener);
            default: return AfterComposedBannerAdDelegate.logMenuItemSelected((AfterComposedBannerAdDelegate) this.target, (Boolean) obj);
        }
    }
}
