/*
 * Four callbacks chosen by kind, each using the captured target: a tab row mapper, a hashtag click
 * handler on the timeline listener, a layer update whose scale grows with how far a state value
 * sits below its threshold, and an input change handler for the emoji palette dialog.
 */
package com.fennoria.db;

import com.fennoria.custom_emoji_picker.deck_bulk_add.EmojiPaletteImportDialogPresenterKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenKt;
import com.fennoria.pf_fediverse.mky_timeline.MkyTimelineScreenListener;

import app.compose.lambdas.x7_2;

import g2.g1_2;

import i1.e3_2;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class TabRecordOrTimelineFunction implements Function1 {
    public final int kind;
    public final Object target;
    public TabRecordOrTimelineFunction(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: return TabRecordQueries.mapTabRecordRow((Function3) this.target, (app.cash.sqldelight.db.SqlCursor) obj);
            case 1: return MkyTimelineScreenKt.hashtagClickHandler((MkyTimelineScreenListener) this.target, (String) obj);
            case 2:
                x7_2 owner = (x7_2) this.target;
                g1_2 layer = (g1_2) obj;
                y.r_2 state = owner.f;
                float current = ((e3_2) state.f).c();
                float threshold = state.c().e();
                float overshoot;
                // overshoot is how far current sits below threshold and is never negative. For
                // example, current 80 and threshold 100 give 20, and with a size of 200, w then
                // gets 220 / 200 = 1.1. At or above 100, w gets 1.
                if (current < threshold) {
                    overshoot = threshold - current;
                } else {
                    overshoot = 0.0f;
                }
                // scale by (size + overshoot) / size, taking the size from the lower half of the packed value
                layer.w(overshoot > 0.0f
                        ? (Float.intBitsToFloat((int) (layer.c() & 0xffffffffL)) + overshoot)
                        / Float.intBitsToFloat((int) (0xffffffffL & layer.c())) : 1.0f);
                // q0 gets a3.j3_2.b(0.5f, 0.0f) on every call of this branch, even when the scale
                // is 1.
                layer.q0(a3.j3_2.b(0.5f, 0.0f));
                return vp.c0_2.a;
            default:
                return EmojiPaletteImportDialogPresenterKt.onInputChanged((i1.r1_2) this.target, (String) obj);
        }
    }
}
