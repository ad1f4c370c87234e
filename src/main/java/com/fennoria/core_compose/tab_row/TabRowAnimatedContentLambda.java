/*
 * Two-argument composable body with two branches. Index 0 passes the captured callback and item
 * list to the animated tab row. Any other index provides a content alpha around a wrapped content
 * lambda and composes it. Both branches read a Composer and the changed-flags Integer from the
 * caller.
 */
package com.fennoria.core_compose.tab_row;

import g2.u0_2;

import i1.j0_2;
import i1.v_2;

import java.util.ArrayList;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import s1.j_2;
import s1.k_2;

import x0.c1_2;
import x0.d1_2;
import x0.r0_2;
import x0.s0_2;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_fediverse.mst_timeline.loader.MastodonDbLoadFunction;

public final class TabRowAnimatedContentLambda implements Function2 {

    public final int switchIndex;
    public final Function callback;
    public final Object items;

    public TabRowAnimatedContentLambda(final int switchIndex, final Object items, final Function callback) {
        this.switchIndex = switchIndex;
        this.callback = callback;
        this.items = items;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return TabRowKt.tabRowAnimated((Function3) this.callback, (ArrayList) this.items, (Composer) o, (Integer) o2);
            }
            default: {
                Function2 content = (Function2) this.callback;
                j_2 lambdaHolder = (j_2) this.items;
                Composer composer = (Composer) o;
                int changed = (Integer) o2;
                // composer.s gets the low bit of changed and whether its two low bits differ from
                // 2. For example, changed = 2 passes false and changed = 3 passes true. When s
                // returns false, the else branch calls composer.F and emits no content.
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    j0_2 alphaLocal = c1_2.a;
                    // The content color is read first because the alpha choice depends on it. When
                    // g() is true, a value from i above 0.5 gets full alpha. When g() is false, a
                    // value below 0.5 does.
                    long contentColor = ((u0_2) composer.N(d1_2.a_5)).a;
                    // Alpha 1.0 or 0.87 depending on the content color's luminance
                    v_2.a(alphaLocal.a((((r0_2) composer.N(s0_2.a)).g() ? f2.b_2.i(contentColor) > 0.5 : f2.b_2.i(contentColor) < 0.5) ? 1.0F : 0.87F),
                            k_2.b(1236486620, new MastodonDbLoadFunction(1, content, lambdaHolder), composer),
                            composer, 56);
                } else {
                    composer.F();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
