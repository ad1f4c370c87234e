/*
 * Holds two Function1 lambdas chosen by kind. Kind 0 builds a color entry cell from the captured
 * entry and callback for an e0.b0_2 argument. Other kinds ignore the argument and register the
 * callback on an h3_2 owner.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.fennoria.ui_core.ui.MaterialColorEntry;

import kotlin.jvm.functions.Function1;

import l0.h3_2;
import l0.h3_2$b;

public final class MaterialColorPickerLambda implements Function1 {

    public final int kind;
    public final Object target;
    public final Function1 callback;

    public MaterialColorPickerLambda(int kind, Object target, Function1 callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        return switch (this.kind) {
            case 0 -> MaterialColorPickerKt.colorEntryCell((MaterialColorEntry) this.target, this.callback, (e0.b0_2) p1);
            default -> {
                h3_2 owner = (h3_2) this.target;
                SnapshotStateList<Function1<l0.t1_2, vp.c0_2>> snapshotStateList = owner.c;
                Function1 callback = this.callback;
                // The callback is appended to the owner's list c before the h3_2$b is built from
                // the owner and callback. Each invoke appends it again, because no duplicate check
                // is made.
                snapshotStateList.add(callback);
                yield new h3_2$b(owner, callback);
            }
        };
    }
}
