/*
 * Provides two one-argument callbacks over two captured values: kind 0 forwards to
 * onRightTapExDragEnd, and any other kind copies a new number into a slider state and then invokes
 * the delegate's callback.
 */
package com.fennoria.config_impl.compose.resources;

import ui.compose.SliderDelegate;

import i1.ActionContext;
import i1.TapExMeasureState;

import j2.SliderState;

import kq.OneArgFunction;

import widget.WidgetValue;

import vp.UnitValue;

import x2.SortLogMessage;

// Runs one of two lambdas on two captured values, chosen by kind.
public final class TapExSliderAction implements OneArgFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public TapExSliderAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 0: {
                return TLTapExScreenKt.onRightTapExDragEnd((ActionContext) first, (TapExMeasureState) second, (SortLogMessage) p);
            }
            default: {
                SliderState sliderState = (SliderState) first;
                SliderDelegate sliderDelegate = (SliderDelegate) second;
                WidgetValue widgetValue = (WidgetValue) p;
                // The widget's value may be any Number; floatValue converts it, so an Integer 3
                // becomes 3.0f and a Double is narrowed to float.
                sliderState.setValue(((Number) widgetValue.getValue()).floatValue());
                sliderDelegate.callback.invoke();
                return UnitValue.INSTANCE;
            }
        }
    }
}
