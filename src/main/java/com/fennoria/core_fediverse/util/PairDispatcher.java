/*
 * Packs three two-argument actions into one Function2. A stored target is combined with the two
 * values supplied at call time, and all three go to one static method chosen by the fixed branch
 * number. Any branch other than 0 or 1 takes the last case.
 */
package com.fennoria.core_fediverse.util;

import com.fennoria.domain.Theme;
import com.fennoria.pf_bsky.timeline.compose.HideReadRepostsDialogKt;
import com.fennoria.pf_core.compose.SharePatternSelectorDialogKt;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.util.HashMap;

public final class PairDispatcher implements Function2 {
    public final int branch;
    public final Object target;

    public PairDispatcher(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (branch) {
            case 0: {
                // Branch 0 needs a HashMap target and a String first argument. The second argument
                // is passed through without a cast.
                return TorvanixUtilEx2Kt.collectJsonToByStringCallback((HashMap) target, (String) first, second);
            }
            case 1: {
                // Branches 1 and 2 take a Composer and an Integer from the caller, the pair of
                // arguments a composable function receives.
                return HideReadRepostsDialogKt.HideReadRepostsTitle((Theme) target, (Composer) first, (Integer) second);
            }
            default: {
                return SharePatternSelectorDialogKt.sharePatternSelectorContent((Function1) target, (Composer) first, (Integer) second);
            }
        }
    }
}
