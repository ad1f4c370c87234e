/*
 * One-argument dispatcher whose receiver's type depends on kind. Kind 0 passes a Boolean and the
 * r1_2 receiver to the theme state handler, and kind 1 maps a c_2 row through the b_2 receiver.
 * Every other kind treats the receiver as f0.r0_2 scroll state: it adds the incoming delta to a
 * pending remainder in state.g. Once that remainder passes 0.5, it shifts the measured layout, or
 * calls the remeasure hook when the shift fails, and updates prefetch handles in the scroll
 * direction. It returns the part of the delta it consumed, in the caller's sign.
 */
package com.fennoria.config_impl.compose2;

import com.google.android.gms.internal.ads.av0;
import com.fennoria.db.FediverseUserInfoQueries;

import f0.k_2;
import f0.y_2;

import ui.compose.u1_2;
import ui.compose.z0_2;

import i1.r1_2;

import java.util.ArrayList;

import kq.b_2;
import kq.l_2;

import ua.c_2;

import wp.q_2;

public final class DragScrollLambda implements l_2 {
    public final int kind;
    public final Object receiver;

    public DragScrollLambda(Object receiver, int kind) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        if (kind == 0) {
            return ThemeConfigScreenKt.onThemeStateChanged((r1_2) this.receiver, (Boolean) value);
        }
        if (kind != 1) {
            // Applies a drag delta to the grid state and prefetches items in the scroll direction
            f0.r0_2 state = (f0.r0_2) this.receiver;
            f0.o0_2 prefetchPolicy = state.p;
            f0.a_2 prefetchState = state.a;
            boolean prefetchEnabled = state.i;
            // The delta is negated here and negated back on return, so the caller gets the
            // consumed amount in its own sign convention.
            float delta = -(Float) value;
            // When state.c() is false for a negative delta, or state.b() is false for a positive
            // one, the whole delta is dropped and zero is returned.
            if (delta < 0.0f && !state.c() || delta > 0.0f && !state.b()) {
                delta = 0.0f;
            } else {
                // The pending remainder is expected to be at most 0.5 in magnitude before new
                // delta is added; a larger value sends a message to b0.d_2.c.
                if (!(Math.abs(state.g) <= 0.5f)) {
                    b0.d_2.c("entered drag with non-zero pending scroll");
                }
                // Deltas accumulate in state.g and a layout change is attempted only once the
                // total passes 0.5, so two calls of 0.3 do nothing until the second brings the
                // total to 0.6.
                if (Math.abs(state.g += delta) > 0.5f) {
                    float pending = state.g;
                    // mq.a_2.b turns the fractional pending total into the integer offset used for
                    // the shift.
                    int roundedDelta = mq.a_2.b(pending);
                    f0.b0_2 currentLayout = (f0.b0_2) ((i1.h3_2) state.e).getValue();
                    boolean forward = true;
                    // A null result from m sends control to the remeasure branch below instead of
                    // applying a shift.
                    f0.b0_2 shiftedLayout = currentLayout.m(roundedDelta, !state.b);
                    if (shiftedLayout != null) {
                        // If an approach layout is held it must shift by the same offset; when it
                        // cannot, the main shift is discarded too, so both take the remeasure path
                        // together.
                        f0.b0_2 approachLayout = state.c;
                        if (approachLayout != null) {
                            f0.b0_2 shiftedApproach = approachLayout.m(roundedDelta, true);
                            if (shiftedApproach != null) {
                                state.c = shiftedApproach;
                            } else {
                                shiftedLayout = null;
                            }
                        }
                    }
                    y.i2_2 vertical = y.i2_2.Vertical;
                    int index = 0;
                    if (shiftedLayout != null) {
                        // The shifted layout is applied through state.f, and consumed is how much
                        // of pending that step took out of state.g.
                        state.f(shiftedLayout, state.b, true);
                        u1_2.b(state.r);
                        float consumed = pending - state.g;
                        // Prefetch work runs only when state.i was set at entry and the layout
                        // reports at least one item in e().
                        if (prefetchEnabled) {
                            j1.c_2 handles = prefetchState.b;
                            if (!shiftedLayout.e().isEmpty()) {
                                // A negative consumed amount keeps forward true; zero or a
                                // positive amount marks the scroll as backward.
                                if (!(consumed < 0.0f)) {
                                    forward = false;
                                }
                                int prefetchIndex = f0.a_2.b(shiftedLayout, forward);
                                int edgeIndex = f0.a_2.a(shiftedLayout, forward);
                                // Prefetching continues only when the edge index from f0.a_2.a
                                // lies in the range from 0 up to, but not including, g().
                                if (edgeIndex >= 0 && edgeIndex < shiftedLayout.g()) {
                                    // A new non-negative prefetch index restarts prefetching. If
                                    // the direction flipped, every existing handle is cancelled
                                    // first. The direction and index are then stored, the handles
                                    // cleared with i(), and the policy's list for that index
                                    // appended.
                                    if (prefetchIndex != prefetchState.a && prefetchIndex >= 0) {
                                        if (prefetchState.c != forward) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (int i = 0; i < size; i++) {
                                                ((z0_2.b_2) content[i]).cancel();
                                            }
                                        }
                                        prefetchState.c = forward;
                                        prefetchState.a = prefetchIndex;
                                        handles.i();
                                        ArrayList list = prefetchPolicy.a(prefetchIndex);
                                        handles.f(handles.c, list);
                                    }
                                    if (forward) {
                                        k_2 lastItem = q_2.M(shiftedLayout.e());
                                        // a() packs two 32-bit halves: vertical orientation reads
                                        // the low half and any other orientation reads the high
                                        // half, so 0x0000000A00000014 gives 20 vertically and 10
                                        // otherwise.
                                        int mainAxisOffset = (int) (shiftedLayout.getOrientation() == vertical ? lastItem.a() & 0xffffffffL
                                                : lastItem.a() >> 32);
                                        int padding = shiftedLayout.h();
                                        // When the last item's av0.b value plus offset and h(),
                                        // minus f(), is below the amount scrolled (-consumed),
                                        // every current handle gets c(); index starts at 0 and is
                                        // used by only one of these loops per call.
                                        if (av0.b(lastItem, shiftedLayout.getOrientation()) + mainAxisOffset + padding - shiftedLayout.f() < -consumed) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (; index < size; index++) {
                                                ((z0_2.b_2) content[index]).c();
                                            }
                                        }
                                    } else {
                                        // The backward case checks the first item instead: j()
                                        // minus its av0.b value is compared against consumed.
                                        k_2 firstItem = q_2.G(shiftedLayout.e());
                                        if (shiftedLayout.j() - av0.b(firstItem, shiftedLayout.getOrientation()) < consumed) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (; index < size; index++) {
                                                ((z0_2.b_2) content[index]).c();
                                            }
                                        }
                                    }
                                }
                            }
                            // The consumed amount is recorded in prefetchState.e after each
                            // prefetch pass, whether or not a new index was set.
                            prefetchState.e = consumed;
                        }
                    } else {
                        // Fallback when no in-place shift was possible: the optional remeasurement
                        // hook is triggered, and the same prefetch steps run against state.i()
                        // rather than a shifted layout.
                        x2.u1_2 remeasurement = state.j;
                        if (remeasurement != null) {
                            remeasurement.e();
                        }
                        float consumed = pending - state.g;
                        y_2 layoutInfo = state.i();
                        if (prefetchEnabled) {
                            j1.c_2 handles = prefetchState.b;
                            if (!layoutInfo.e().isEmpty()) {
                                if (!(consumed < 0.0f)) {
                                    forward = false;
                                }
                                int prefetchIndex = f0.a_2.b(layoutInfo, forward);
                                int edgeIndex = f0.a_2.a(layoutInfo, forward);
                                if (edgeIndex >= 0 && edgeIndex < layoutInfo.g()) {
                                    if (prefetchIndex != prefetchState.a && prefetchIndex >= 0) {
                                        if (prefetchState.c != forward) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (int i = 0; i < size; i++) {
                                                ((z0_2.b_2) content[i]).cancel();
                                            }
                                        }
                                        prefetchState.c = forward;
                                        prefetchState.a = prefetchIndex;
                                        handles.i();
                                        ArrayList list = prefetchPolicy.a(prefetchIndex);
                                        handles.f(handles.c, list);
                                    }
                                    if (forward) {
                                        k_2 lastItem = q_2.M(layoutInfo.e());
                                        int mainAxisOffset = (int) (layoutInfo.getOrientation() == vertical ? lastItem.a() & 0xffffffffL
                                                : lastItem.a() >> 32);
                                        int padding = layoutInfo.h();
                                        if (av0.b(lastItem, layoutInfo.getOrientation()) + mainAxisOffset + padding - layoutInfo.f() < -consumed) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (; index < size; index++) {
                                                ((z0_2.b_2) content[index]).c();
                                            }
                                        }
                                    } else {
                                        k_2 firstItem = q_2.G(layoutInfo.e());
                                        if (layoutInfo.j() - av0.b(firstItem, layoutInfo.getOrientation()) < consumed) {
                                            Object[] content = handles.a;
                                            int size = handles.c;
                                            for (; index < size; index++) {
                                                ((z0_2.b_2) content[index]).c();
                                            }
                                        }
                                    }
                                }
                            }
                            prefetchState.e = consumed;
                        }
                    }
                }
                // Any remainder still above 0.5 is taken off the delta and cleared, so only the
                // applied part is reported; a delta of 3.0 with 0.8 left gives 2.2, returned as
                // -2.2.
                if (!(Math.abs(state.g) <= 0.5f)) {
                    delta -= state.g;
                    state.g = 0.0f;
                }
            }
            return -delta;
        }
        // Kind 1 casts the receiver to b_2 and the argument to c_2 before mapping the user info
        // row.
        return FediverseUserInfoQueries.mapUserInfoRow((b_2) this.receiver, (c_2) value);
    }
}
