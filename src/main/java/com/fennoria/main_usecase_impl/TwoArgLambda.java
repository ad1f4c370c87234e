/*
 * Packs several two-argument callbacks into one TwoArgFunction class. The kind, fixed at
 * construction, selects the branch, and target supplies the receiver that the branch casts and
 * uses. The two invoke arguments are cast separately in each branch.
 */
package com.fennoria.main_usecase_impl;

import android.content.Context;
import android.content.DialogInterface;

import androidx.compose.runtime.Composer;

import com.fennoria.publish_mky.cmp.MisskeySavedStateFunction;

import core.UnitValue;

import functions.TwoArgFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import layout.ContextHolder;
import layout.LocalContextKey;
import layout.SurfaceLayout;

import v1.ComposerStateHolder;

// Holder for two-argument lambdas:
// kind 0 -> DebugUtil.onStoreButtonClick(context, dialog, which)
// kind 1 -> flattens the map returned by the function into a key/value list
// any other kind -> composable content rendered by SurfaceLayout with the current ContextHolder value
public final class TwoArgLambda implements TwoArgFunction {
    public final int kind;
    public final Object target;

    public TwoArgLambda(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (kind) {
            case 0:
                return DebugUtil.onStoreButtonClick((Context) target,
                        (DialogInterface) arg1, (Integer) arg2);
            case 1: {
                MisskeySavedStateFunction function = (MisskeySavedStateFunction) target;
                ComposerStateHolder holder = (ComposerStateHolder) arg1;
                ArrayList result = new ArrayList();
                // Calls the stored function with both arguments and appends each entry's key and
                // then its value. A map {a=1, b=2} becomes [a, 1, b, 2] in the map's iteration
                // order, and an empty map gives an empty list.
                Iterator iterator = ((Map) function.invoke(holder, arg2)).entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    result.add(entry.getKey());
                    result.add(entry.getValue());
                }
                return result;
            }
            default: {
                TwoArgFunction content = (TwoArgFunction) target;
                Composer composer = (Composer) arg1;
                // Unboxing here means a null arg2 throws a NullPointerException.
                int unchanged1 = (Integer) arg2;
                // Passes the low bit of arg2 and whether its low two bits differ from 2. For
                // example, arg2 = 2 gives 0 and false, and arg2 = 3 gives 1 and true. When this
                // returns false, nothing is rendered and F is called instead.
                if (composer.s(unchanged1 & 1, (unchanged1 & 3) != 2)) {
                    SurfaceLayout.render(
                            ((ContextHolder) composer.N(LocalContextKey.key)).value,
                            content, composer, 0);
                } else {
                    composer.F();
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
