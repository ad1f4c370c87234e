/*
 * Wraps a target and a case number as a one-argument Kotlin Function1. Cases 0 to 2 forward the
 * target and the argument to static helpers. Every other number runs an inline geometry routine
 * that treats the target as d3_2 and reads manager.d repeatedly. That routine builds a rectangle
 * from the two selection ends in the coordinates given by manager.d's c(), then passes it, those
 * coordinates and the argument to m_2.b.
 */
package com.fennoria.core_fediverse.listdata;

import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.tab_edit.compose.TabEditScreenKt;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import jp.quasatro.util.MyLogger;

import k3.u1_2;

import kotlin.jvm.functions.Function1;

import l0.b3_2;
import l0.m1_2;

import p3.a0_2;

import r0.m_2;

import w0.d3_2;

import x2.y_2;

public final class EditFunctionDispatcher implements Function1 {
    public final int caseId;
    public final Object target;

    public EditFunctionDispatcher(Object obj, int fieldId) {
        this.caseId = fieldId;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = this.caseId;
        Object obj = this.target;
        switch (kind) {
            case 0:
                return RawDataRepositoryEx_mastodonKt.createStatusFromJson((MyLogger) obj, (String) p0);
            case 1:
                return CrossPostViewModel.setFileErrorMessage((CrossPostViewModel) obj, (String) p0);
            case 2:
                return TabEditScreenKt.showItemMenu((TabEditViewModel) obj, (Integer) p0);
            default:
                {
                    d3_2 manager = (d3_2) obj;
                    y_2 coordinates = (y_2) p0;
                    m1_2 state = manager.d;
                    f2.e_2 rect;
                    // A null state, or one whose p flag is set, skips all the measuring and leaves
                    // rect as the constant f2.e_2.e; the method still goes on to the conversion
                    // below.
                    if (state != null) {
                        if (state.p) {
                            state = null;
                        }
                        if (state != null) {
                            // bounding box of both selection ends, extended below the lower one
                            a0_2 offsetMapping = manager.b;
                            // The long packs two ints. Its high 32 bits give the start offset and
                            // its low 32 bits the end offset, and each is mapped through
                            // offsetMapping.b before use.
                            long selection = manager.n().b;
                            int ignored = u1_2.c;
                            int start = offsetMapping.b((int) (selection >> 32));
                            int end = manager.b.b((int) (manager.n().b & 0xffffffffL));
                            m1_2 startState = manager.d;
                            // c0 returns longs whose high half holds x and low half holds y as raw
                            // float bits. A missing state or coordinate object leaves a position
                            // at 0L, which reads as x 0 and y 0.
                            long endPosition = 0L;
                            y_2 startCoordinates;
                            long startPosition;
                            if (startState != null && (startCoordinates = startState.c()) != null) {
                                startPosition = startCoordinates.c0(manager.l(true));
                            } else {
                                startPosition = 0L;
                            }
                            m1_2 endState = manager.d;
                            if (endState != null) {
                                y_2 endCoordinates = endState.c();
                                if (endCoordinates != null) {
                                    endPosition = endCoordinates.c0(manager.l(false));
                                }
                            }
                            m1_2 startTopState = manager.d;
                            float endTop = 0.0F;
                            y_2 startTopCoordinates;
                            float startTop;
                            // The start line's top is found by packing lineTop into the low half
                            // and 0 into the high half, mapping that through c0 and keeping only
                            // the low half, so only y survives. A missing layout gives a lineTop
                            // of 0.
                            if (startTopState != null && (startTopCoordinates = startTopState.c()) != null) {
                                b3_2 layout = state.d();
                                float lineTop = layout != null ? layout.a.c(start).b : 0.0F;
                                int zeroBits = Float.floatToRawIntBits(0.0F);
                                startTop = Float.intBitsToFloat((int) (startTopCoordinates.c0(Float.floatToRawIntBits(lineTop)
                                        & 0xffffffffL | (long) zeroBits << 32) & 0xffffffffL));
                            } else {
                                startTop = 0.0F;
                            }
                            m1_2 endTopState = manager.d;
                            if (endTopState != null) {
                                y_2 endTopCoordinates = endTopState.c();
                                if (endTopCoordinates != null) {
                                    b3_2 layout = state.d();
                                    float lineTop = layout != null ? layout.a.c(end).b : 0.0F;
                                    // Same packing as startTop, written with the halves in the
                                    // other order; the value is identical because the masked
                                    // halves cannot overlap.
                                    endTop = Float.intBitsToFloat((int) (endTopCoordinates.c0((long) Float.floatToRawIntBits(0.0F) << 32
                                            | Float.floatToRawIntBits(lineTop) & 0xffffffffL) & 0xffffffffL));
                                }
                            }
                            int startX = (int) (startPosition >> 32);
                            float startXValue = Float.intBitsToFloat(startX);
                            int endX = (int) (endPosition >> 32);
                            // Example: a start at x 10, y 40 and an end at x 50, y 60 give left
                            // 10, right 50 and lowest 60.
                            float left = Math.min(startXValue, Float.intBitsToFloat(endX));
                            float right = Math.max(Float.intBitsToFloat(startX), Float.intBitsToFloat(endX));
                            float top = Math.min(startTop, endTop);
                            float lowest = Math.max(Float.intBitsToFloat((int) (startPosition & 0xffffffffL)),
                                    Float.intBitsToFloat((int) (endPosition & 0xffffffffL)));
                            // The bottom lies 25 density units below the lower end, so density 2
                            // and lowest 60 give a bottom of 110; top is the smaller of the two
                            // line tops.
                            float bottom = state.a.g.getDensity() * 25 + lowest;
                            rect = new f2.e_2(left, top, right, bottom);
                        } else {
                            rect = f2.e_2.e;
                        }
                    } else {
                        rect = f2.e_2.e;
                    }
                    // The conversion needs manager.d's coordinates. If manager.d or its c() is
                    // null, the method returns null even though rect was computed.
                    m1_2 currentState = manager.d;
                    if (currentState != null) {
                        y_2 layoutCoordinates = currentState.c();
                        if (layoutCoordinates != null) {
                            return m_2.b(rect, layoutCoordinates, coordinates);
                        }
                    }
                    return null;
                }
        }
    }
}
