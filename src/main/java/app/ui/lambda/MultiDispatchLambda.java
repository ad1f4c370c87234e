/*
 * Five callbacks are chosen by kind in invoke. Kind 0 runs k on each item of a captured vector.
 * Kinds 1 to 3 forward a password, a list title or a video index to their screens. Any other kind
 * scrolls a captured state by a float delta. The scroll path keeps a sub-step remainder in state.i
 * and shifts the current layout in place when it can. Otherwise it moves an offset fraction and
 * asks for remeasurement.
 */
package app.ui.lambda;

import com.google.android.gms.internal.ads.bm3;
import com.fennoria.login_bluesky.BlueskyLoginScreenKt;
import com.fennoria.login_bluesky.BlueskyLoginViewModel;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogScreenKt;
import com.fennoria.pf_fediverse.mst_list_edit_dialog.MstListEditDialogViewModel;
import com.fennoria.publish_mky.MisskeyPublishActivity;

public final class MultiDispatchLambda implements kq.l_2 {
    public vp.c0_2 placeAll(x2.q1_2.a_2 scope) {
        j1.c_2 vector = (j1.c_2) this.captured;
        Object[] items = vector.a;
        int size = vector.c;
        // Only the first vector.c slots are visited, and entries of vector.a past that count are
        // ignored.
        for (int index = 0; index < size; index++) {
            ((x2.t0_2) items[index]).k();
        }
        return vp.c0_2.a;
    }
    public Object scrollBy(Float delta) {
        h0.o0_2 state = (h0.o0_2) this.captured;
        float floatValue = delta;
        long current = bm3.b(state);
        float accumulated = state.i + floatValue;
        long rounded = mq.a_2.c(accumulated);
        // The part of accumulated that rounded does not cover carries into the next call. This
        // update happens even when the delta is below the threshold and nothing scrolls.
        state.i = accumulated - rounded;
        if (!(Math.abs(floatValue) < 0.0001F)) {
            long target = current + rounded;
            long clamped = qq.k_2.d(target, state.h, state.g);
            // For example, current 100, rounded 30 and a clamp result of 120 give wasClamped true
            // and consumed 20, so the call returns 20 instead of the delta.
            boolean wasClamped = target != clamped;
            long consumed = clamped - current;
            float consumedFloat = consumed;
            state.j = consumedFloat;
            // When consumption is zero, D and E keep their earlier values.
            if (Math.abs(consumed) != 0L) {
                i1.r1_2<Boolean> scrolledForward = state.D;
                ((i1.h3_2) scrolledForward).setValue(consumedFloat > 0.0F);
                i1.r1_2<Boolean> scrolledBackward = state.E;
                ((i1.h3_2) scrolledBackward).setValue(consumedFloat < 0.0F);
            }
            h0.e0_2 layout = (h0.e0_2) ((i1.h3_2) state.m).getValue();
            int consumedInt = (int) consumed;
            int shift = -consumedInt;
            h0.e0_2 shifted = layout.j(shift);
            // A shifted layout is kept only if state.b is null or can also be shifted by the same
            // amount. Otherwise the code falls back to the fraction and remeasure path.
            if (shifted != null) {
                h0.e0_2 previous = state.b;
                if (previous != null) {
                    h0.e0_2 previousShifted = previous.j(shift);
                    if (previousShifted != null) {
                        state.b = previousShifted;
                    } else {
                        shifted = null;
                    }
                }
            }
            if (shifted != null) {
                state.h(shifted, state.a, true);
                g0.u1_2.b(state.z);
            } else {
                // the layout could not be shifted in place, so adjust the offset fraction and remeasure
                h0.h0_2 position = state.d;
                h0.o0_2 owner = position.a;
                i1.o1_2 offsetFraction = position.c;
                // For example, consumedInt 30 with q 120 adds 0.25 to the fraction. When q is 0,
                // the step adds 0 instead of dividing by zero.
                float fractionDelta = owner.q() != 0 ? (float) consumedInt / owner.q() : 0.0F;
                float fraction = ((i1.e3_2) offsetFraction).c() + fractionDelta;
                ((i1.e3_2) offsetFraction).q(fraction);
                x2.u1_2 remeasurement = (x2.u1_2) ((i1.h3_2) state.w_3).getValue();
                if (remeasurement != null) {
                    remeasurement.e();
                }
            }
            floatValue = wasClamped ? (float) consumed : floatValue;
        }
        return floatValue;
    }
    public Object onListTitle(String title) {
        return MstListEditDialogScreenKt.onListTitleChanged((MstListEditDialogViewModel) this.captured, title);
    }
    public Object onVideoClick(Integer index) {
        return MisskeyPublishActivity.onAttachedVideoClicked((MisskeyPublishActivity) this.captured, index);
    }
    public Object onPassword(String password) {
        return BlueskyLoginScreenKt.onPasswordChanged((BlueskyLoginViewModel.Listener) this.captured, password);
    }
    public final int kind;
    public final Object captured;
    public MultiDispatchLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }
    @Override public final Object invoke(Object obj) {
        switch (kind) {
            case 0: return placeAll((x2.q1_2.a_2) obj);
            case 1: return onPassword((String) obj);
            case 2: return onListTitle((String) obj);
            case 3: return onVideoClick((Integer) obj);
            default: return scrollBy((Float) obj);
        }
    }
}
