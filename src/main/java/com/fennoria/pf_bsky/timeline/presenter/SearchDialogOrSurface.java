/*
 * Chooses among three two-argument bodies by a kind set at construction: the search-around-posts
 * dialog setup, an empty composable body, or a lookup that returns field a of its second argument.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import k3.y1_2;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class SearchDialogOrSurface implements Function2 {
    // selects which body this instance runs
    public final int kind;

    public SearchDialogOrSurface(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                return ComposableSingletons$BsSearchAroundPostsDialogPresenterKt.setupDialog((Composer) obj, (Integer) obj2);
            case 1:
                {
                    // empty composable body: skip the group when nothing needs to run
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    // For intValue 2 this passes 0 and false; for 3 it passes 1 and true. F is
                    // called only when s returns false.
                    if (!composer.s(intValue & 1, (intValue & 3) != 2)) {
                        composer.F();
                    }
                    return Unit.INSTANCE;
                }
            // Any kind besides 0 and 1; obj is ignored here, and obj2 must be a y1_2.
            default:
                return ((y1_2) obj2).a;
        }
    }
}
