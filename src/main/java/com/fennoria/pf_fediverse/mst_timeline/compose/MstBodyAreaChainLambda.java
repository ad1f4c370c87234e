/*
 * Implements three one-argument callbacks chosen by mode: a link long-click handler, a combinator
 * that passes one value to two callbacks in turn, and a draw block for a radio-button indicator.
 * The two captured objects are kept in the fields second and first, and each branch casts them to
 * the types it needs. The drawing branch reads colour and dot size from state values on each call,
 * so every redraw uses their current values.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import com.fennoria.core_compose.HapticFeedbackProvider;

import dimension.Dimension;

import draw.DrawUtils;
import draw.FillStyle;
import draw.StrokeStyle;

import functions.OneArgFunction;

import graphics.ColorValue;

import material.RadioButtonDimens;

import runtime.ComposeStateValue;

import unit.UnitValue;

public final class MstBodyAreaChainLambda implements OneArgFunction {
    public final int mode;
    public final Object second;
    public final Object first;

    /**
     * The general constructor stores its first object in second and its second object in first, so
     * mode 0 expects the haptic provider first and the link callback second.
     */
    public MstBodyAreaChainLambda(int mode, Object obj, Object obj2) {
        this.mode = mode;
        this.second = obj;
        this.first = obj2;
    }

    /**
     * Fixes mode 1. Note that onLongClick goes into first, so invoke calls it before onClickCb.
     */
    public MstBodyAreaChainLambda(OneArgFunction onLongClick, OneArgFunction onClickCb) {
        this.mode = 1;
        this.first = onLongClick;
        this.second = onClickCb;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                return MstUserItemKt.onLinkLongClick((HapticFeedbackProvider) this.second, (OneArgFunction) this.first, (String) obj);
            case 1:
                OneArgFunction oneArgFunction = (OneArgFunction) this.first;
                OneArgFunction oneArgFunction2 = (OneArgFunction) this.second;
                // Both callbacks receive the same argument in this order, their results are
                // discarded, and UnitValue is returned. If the first callback throws, the second
                // is not called.
                oneArgFunction.invoke(obj);
                oneArgFunction2.invoke(obj);
                return UnitValue.INSTANCE;
            default:
                // outer ring as a stroke, inner dot filled when its radius is positive
                ComposeStateValue composeStateValue = (ComposeStateValue) this.second;
                ComposeStateValue composeStateValue2 = (ComposeStateValue) this.first;
                DrawUtils drawUtils = (DrawUtils) obj;
                float nCenter1 = drawUtils.toPx(RadioButtonDimens.strokeWidth);
                long j = ((ColorValue) composeStateValue.getValue()).value;
                float nCenter12 = drawUtils.toPx(RadioButtonDimens.radius);
                // Half the stroke width is taken off each radius so that the stroke, which is
                // centred on the circle path, stays within the nominal radius. For example, a 2px
                // stroke on a 10px radius is drawn at radius 9.
                float f = nCenter1 / 2;
                StrokeStyle strokeStyle = new StrokeStyle(nCenter1, 0.0F, 0, 0, 30);
                DrawUtils.drawCircle(drawUtils, j, nCenter12 - f, 0L, strokeStyle, 108);
                if (Dimension.compare(((Dimension) composeStateValue2.getValue()).value, 0) > 0) {
                    // The dot reuses the ring colour and the same half-stroke inset. For example,
                    // a dot size of 6px with a 2px stroke fills radius 5.
                    DrawUtils.drawCircle(drawUtils, ((ColorValue) composeStateValue.getValue()).value, drawUtils.toPx(((Dimension) composeStateValue2.getValue()).value) - f, 0L, FillStyle.INSTANCE, 108);
                }
                return UnitValue.INSTANCE;
        }
    }
}
