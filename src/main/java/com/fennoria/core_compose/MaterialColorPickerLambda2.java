/*
 * Captures every argument of the material color picker, so invoking it with a Composer and an
 * Integer calls the picker again with those same values.
 */
package com.fennoria.core_compose;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.TPColor;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MaterialColorPickerLambda2 implements Function2 {
    public final /* synthetic */ int $$changed;
    public final /* synthetic */ int $$default;
    public final /* synthetic */ Function0 $onDismiss;
    public final /* synthetic */ Function0 $onReset;
    public final /* synthetic */ Function1 $onSelect;
    public final /* synthetic */ String $title;
    public final /* synthetic */ TPColor $currentColor;
    public final /* synthetic */ TPColor $initialColor;

    /**
     * Parameters arrive in a different order than the call uses. i10 feeds $$changed and i11 feeds
     * $$default, the first TPColor is $initialColor and the second is $currentColor, and the first
     * Function0 is $onDismiss while the second is $onReset.
     */
    public MaterialColorPickerLambda2(int i10, int i11, TPColor tPColor, TPColor tPColor2, String str, Function0 noArgFunction, Function0 noArgFunction2, Function1 oneArgFunction) {
        this.$title = str;
        this.$onSelect = oneArgFunction;
        this.$onDismiss = noArgFunction;
        this.$initialColor = tPColor;
        this.$currentColor = tPColor2;
        this.$onReset = noArgFunction2;
        this.$$changed = i10;
        this.$$default = i11;
    }

    @Override // kq.p_2
    public final Object invoke(Object obj, Object obj2) {
        // $$changed and $$default pass through untouched; only the last two arguments come from
        // the caller.
        return MaterialColorPickerKt.restartMaterialColorPicker(this.$title, this.$initialColor, this.$onSelect, this.$onDismiss, this.$currentColor, this.$onReset, this.$$changed, this.$$default, (Composer) obj, (Integer) obj2);
    }
}
