/*
 * Serves as a Function2 of Composer and change flags for two composable calls, and each
 * constructor fixes its own kind. The entry constructor sets kind 0 and forwards the color entry,
 * callback, dismiss action and stored flags to colorEntryRow. The h3_2 constructor sets kind 1 and
 * calls the owner's b with the key array and callback. extra holds the dismiss Function0 for kind
 * 0 and the key array for kind 1.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.ui_core.ui.MaterialColorEntry;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import l0.h3_2;

import kotlin.Unit;

public final class MaterialColorPickerContent implements Function2 {

    public final int kind;
    public final Object target;
    public final Function1 callback;
    public final Object extra;
    /**
     * Flags captured at construction. Kind 0 passes them alongside the flags given to invoke, and
     * kind 1 uses them instead of those flags.
     */
    public final int changed;

    public MaterialColorPickerContent(MaterialColorEntry entry, Function1 callback, Function0 onDismiss, int changed) {
        this.kind = 0;
        this.target = entry;
        this.callback = callback;
        this.extra = onDismiss;
        this.changed = changed;
    }

    public MaterialColorPickerContent(h3_2 owner, Object[] keys, Function1 callback, int changed) {
        this.kind = 1;
        this.target = owner;
        this.extra = keys;
        this.callback = callback;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) p0;
                int intValue = (Integer) p1;
                return MaterialColorPickerKt.colorEntryRow((MaterialColorEntry) this.target, this.callback, (Function0) this.extra, this.changed, composer, intValue);
            default:
                Composer composer2 = (Composer) p0;
                ((Integer) p1).getClass();
                h3_2 owner = (h3_2) this.target;
                int i = this.changed;
                // Bit 0 is forced on in the stored flags before updateChangedFlags runs. For
                // example, stored flags of 6 become 7.
                owner.b((Object[]) this.extra, this.callback, composer2, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
        }
    }
}
