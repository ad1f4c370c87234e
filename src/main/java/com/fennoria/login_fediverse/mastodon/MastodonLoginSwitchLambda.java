/*
 * Function3 with two unrelated branches. Index 0 forwards to rowContent. Every other index
 * measures the second argument against a constraint that accounts for twice a padding value, then
 * reports a first dimension shrunk by that same amount.
 */
package com.fennoria.login_fediverse.mastodon;

import androidx.compose.runtime.Composer;

import androidx.compose.foundation.lazy.LazyItemScope;

import g1.g_2;

import kotlin.jvm.functions.Function3;

import wp.t_2;

import x2.q1_2;
import x2.r0_2;
import x2.u0_2;

public final class MastodonLoginSwitchLambda implements Function3 {
    public final int caseIndex;

    public MastodonLoginSwitchLambda(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        switch (this.caseIndex) {
            case 0:
                return ComposableSingletons$MastodonLoginScreenKt.rowContent((LazyItemScope) p1, (Composer) p2, ((Integer) p3).intValue());
            default:
                u0_2 measureScope = (u0_2) p1;
                r0_2 measurable = (r0_2) p2;
                // The third argument's a field is read as a long and handed on, together with
                // twice the padding, to y3.b_2.i.
                long constraints = ((y3.a_2) p3).a;
                int paddingPx = measureScope.p0(g1.i_2.a);
                q1_2 placeable = measurable.Y(y3.b_2.i(paddingPx * 2, constraints, 0));
                int height = placeable.b;
                // With p0 returning 8 and a_5 = 200, s0 receives 200 - 16 = 184 and b unchanged,
                // plus a g_2 holding the placeable and 8.
                return measureScope.s0(placeable.a_5 - (paddingPx * 2), height, t_2.a, new g_2(placeable, paddingPx));
        }
    }
}
