/*
 * Holds two composable callbacks selected by kind. Kind 0 delegates to the language dialog title
 * renderer. Any other kind draws inline through j6_2.a, or skips its group when the composer check
 * fails, and then returns Unit.
 */
package com.fennoria.publish_bsky.compose;

import kotlin.Unit;

import x0.j6_2;

public final class LanguageSelectDialogLambda implements kq.Function2 {
    public final int kind;

    public LanguageSelectDialogLambda(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                androidx.compose.runtime.Composer runtime = (androidx.compose.runtime.Composer) p0;
                int $changed = (Integer) p1;
                return ComposableSingletons$LanguageSelectDialogPresenterKt.renderLanguageTitle(runtime, $changed);
            default:
                androidx.compose.runtime.Composer runtime2 = (androidx.compose.runtime.Composer) p0;
                int intValue = (Integer) p1;
                // The check receives the mask's lowest bit and whether its two low bits differ
                // from 2. For example, a mask of 2 gives 0 and false, while a mask of 3 gives 1
                // and true. When the call returns false, skipToGroupEnd leaves the group's earlier
                // output in place.
                if (runtime2.s((intValue & 1), (intValue & 3) != 2)) {
                    j6_2.a.a(null, 0.0f, 0L, runtime2, 3072);
                } else {
                    runtime2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
