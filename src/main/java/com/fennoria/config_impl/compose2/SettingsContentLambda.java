/*
 * Works as a kq.Function3 that either forwards a Theme to one of two settings-screen calls or, for
 * any other kind, runs a measure step on a captured l0.y2_2. The single source field holds a Theme
 * for kinds 0 and 1 and an l0.y2_2 otherwise. It is cast only inside invoke. In the measure branch
 * the three arguments are a measure scope, an object whose Y call produces the measured result,
 * and the constraints.
 */
package com.fennoria.config_impl.compose2;

/**
 * AdvancedSettingsScreen / PublishSettingsScreen のコンテンツ lambda と measure lambda。
 *  kind=0  AdvancedSettingsScreenKt.c (Theme, e0_2, Composer, Int)
 *  kind=1  PublishSettingsScreenKt.d (Theme, e0_2, Composer, Int)
 *  それ以外 y2_2 のサイズを constraints 内に収めて measure し、layout する (u0_2, r0_2, y3.a_2)
 */
public final class SettingsContentLambda implements kq.Function3 {
    public final Object source;
    /**
     * 0 and 1 select the two Theme branches; any other value, including negatives, selects the
     * measure branch.
     */
    public final int kind;

    public SettingsContentLambda(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public Object invoke(Object a1, Object a2, Object a3) {
        switch (kind) {
            case 0: {
                com.fennoria.domain.Theme theme = (com.fennoria.domain.Theme) source;
                c0.e0_2 composeScope = (c0.e0_2) a1;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a2;
                int changed = ((Integer) a3).intValue();
                return AdvancedSettingsScreenKt.c(theme, composeScope, composer, changed);
            }
            case 1: {
                com.fennoria.domain.Theme theme = (com.fennoria.domain.Theme) source;
                c0.e0_2 composeScope = (c0.e0_2) a1;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a2;
                int changed = ((Integer) a3).intValue();
                return PublishSettingsScreenKt.d(theme, composeScope, composer, changed);
            }
            default: {
                // The long f packs two 32-bit ints: the high half becomes w and the low half is
                // masked out below. For example, f = 0x0000006400000032 gives 100 and 50.
                long size = ((l0.y2_2) source).f;
                x2.u0_2 measureScope = (x2.u0_2) a1;
                x2.r0_2 subcompose = (x2.r0_2) a2;
                y3.a_2 constraints = (y3.a_2) a3;
                int w = (int) (size >> 32);
                // w goes through qq.k_2.c with bounds read from constraints.a by j and h. The low
                // half goes through the same call with i and g, yielding hh.
                int ww = qq.k_2.c(w,
                        y3.a_2.j(constraints.a),
                        y3.a_2.h(constraints.a));
                int hh = qq.k_2.c(
                        (int) (size & 0xffffffffL),
                        y3.a_2.i(constraints.a),
                        y3.a_2.g(constraints.a));
                // ww and hh are passed with constraints.a to y3.a_2.a, and that result goes to
                // subcompose.Y. The returned p supplies a_5 and b, which become the first two
                // arguments of s0.
                x2.q1_2 p = subcompose.Y(y3.a_2.a(ww, 0, hh, 0, 10, constraints.a));
                int pw = p.a_5;
                int ph = p.b;
                // The same p is captured in a TimelineZoomAndPublishAction built with 4. s0
                // receives that action as its last argument, after wp.t_2.a.
                com.fennoria.android_main.presenter.TimelineZoomAndPublishAction action =
                        new com.fennoria.android_main.presenter.TimelineZoomAndPublishAction(p, 4);
                return measureScope.s0(pw, ph,
                        wp.t_2.a,
                        action);
            }
        }
    }
}
