/*
 * Uses the selector to decide how the single invoke() argument is handled. Selector 0 takes a
 * request builder, 1 takes a Context for a menu action, and any other value takes a text-field
 * state whose colours are collected into an array and passed on.
 */
package com.fennoria.mediaurldispatcher_impl;

import android.content.Context;

import com.google.android.gms.internal.ads.th_2;
import com.fennoria.ui_core.domain.MenuActionType;

import kotlin.jvm.functions.Function1;

import graphics.ColorValue;

import request.Request;

import androidx.compose.runtime.MutableState;

import app.ui.field.TextFieldState;

// Dispatches invoke() to the function picked by selector.
public final class SelectedMenuActionInvoker implements Function1 {
    public final int selector;

    public SelectedMenuActionInvoker(int selector) { this.selector = selector; }

    @Override
    public final Object invoke(Object parameter) {
        switch (selector) {
            case 0: return MediaUrlAsyncChecker$jsonLoader$1.toUnit((Request.Builder) parameter);
            case 1: return MenuActionType.createSearchConversationAction((Context) parameter);
            default: {
                TextFieldState it = (TextFieldState) parameter;
                // Throws NullPointerException here when the argument is null, before any array is
                // built.
                it.getClass();
                // The array's runtime type is ColorValue[], so storing a colour-state value of any
                // other type throws ArrayStoreException.
                Object[] colors = new ColorValue[2];
                colors[0] = new ColorValue(ColorValue.DEFAULT_VALUE);
                colors[1] = ((MutableState) it.colorState).getValue();
                return th_2.j(colors);
            }
        }
    }
}
