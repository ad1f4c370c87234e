/*
 * Captures two objects and two ints and forwards all four, plus the Composer and flags from
 * invoke(), to ThumbnailLayoutConfigDialogKt.k for kind 0 or to MkyClipsScreenKt.a otherwise.
 */
package com.fennoria.core_compose;

import com.fennoria.pf_fediverse.mky_clips.MkyClipsScreenKt;
import com.fennoria.pf_fediverse.mky_clips.MkyClipsViewModel;

import y1.j_2;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ThumbnailClipsScreenLambda implements Function2 {
    // Selects the call made by invoke()
    public final int kind;
    public final Object first;
    public final Object second;
    public final int third;
    public final int fourth;

    /**
     * kind is the last parameter, and third and fourth take i and i2 in that order.
     */
    public ThumbnailClipsScreenLambda(Object obj, Object obj2, int i, int i2, int i3) {
        this.kind = i3;
        this.first = obj;
        this.second = obj2;
        this.third = i;
        this.fourth = i2;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                // For kind 0, the first int leads the call, the two Function0 captures follow and
                // the second int comes after them; the other branch keeps both objects before both
                // ints.
                return ThumbnailLayoutConfigDialogKt.k(this.third, (Function0) this.first, (Function0) this.second, this.fourth, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return MkyClipsScreenKt.a((j_2) this.first, (MkyClipsViewModel) this.second, this.third, this.fourth, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
