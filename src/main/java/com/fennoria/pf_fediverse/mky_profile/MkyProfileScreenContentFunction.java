/*
 * Three-argument Compose callback that carries a float, a flag and a string. It passes them, in
 * that order, with the received m3_2, Composer and unboxed Integer, to
 * MkyProfileScreenKt.profileButtonText.
 */
package com.fennoria.pf_fediverse.mky_profile;

import androidx.compose.runtime.Composer;

import app.ui.lambda.m3_2;

import kotlin.jvm.functions.Function3;

public final class MkyProfileScreenContentFunction implements Function3 {
    public final /* synthetic */ float f$0;
    public final /* synthetic */ boolean f$1;
    public final /* synthetic */ String f$2;

    /**
     * The constructor takes the string first and the float last, the reverse of the order in which
     * they are forwarded.
     */
    public /* synthetic */ MkyProfileScreenContentFunction(String str, boolean flag, float size) {
        this.f$0 = size;
        this.f$1 = flag;
        this.f$2 = str;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Integer) obj3).intValue();
        return MkyProfileScreenKt.profileButtonText(this.f$0, this.f$1, this.f$2, (m3_2) obj, (Composer) obj2, intValue);
    }
}
