/*
 * Three callbacks chosen by kind around a captured target: a tab id row mapper, a screen name
 * click handler on the timeline listener, and a layer update. That update applies the inverse of
 * the (size + overshoot) / size factor, so it shrinks as the state value falls further below its
 * threshold.
 */
package com.fennoria.db;

import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import app.compose.lambdas.x7_2;

import g2.g1_2;

import i1.e3_2;

import kotlin.jvm.functions.Function1;

public final class TabRecordOrTimelineSliderFunction implements Function1 {
    public final int kind;
    public final Object target;
    public TabRecordOrTimelineSliderFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapTabIdRow((Function1) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MkyTimelineScreenKt.screenNameClickHandler((MkyTimelineScreenListener) this.target, (String) obj);
            default:
                x7_2 owner = (x7_2) this.target;
                g1_2 layer = (g1_2) obj;
                y.r_2 state = owner.f;
                float current = ((e3_2) state.f).c();
                float threshold = state.c().e();
                float overshoot;
                // overshoot is threshold minus current when current is lower, else 0. For example,
                // current 80, threshold 100 and a size of 200 give w the value 1 / (220 / 200),
                // about 0.909.
                if (current < threshold) {
                    overshoot = threshold - current;
                } else {
                    overshoot = 0.0f;
                }
                // inverse of the (size + overshoot) / size scale, size taken from the lower half of the packed value
                layer.w(overshoot > 0.0f
                        ? 1 / ((Float.intBitsToFloat((int) (layer.c() & 0xffffffffL)) + overshoot)
                        / Float.intBitsToFloat((int) (layer.c() & 0xffffffffL))) : 1.0f);
                // q0 gets a3.j3_2.b(0.5f, 0.0f) on every call of this branch, also when the factor
                // is 1.
                layer.q0(a3.j3_2.b(0.5f, 0.0f));
                return vp.c0_2.a;
        }
    }
}
