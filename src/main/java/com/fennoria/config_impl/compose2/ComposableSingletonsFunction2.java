/*
 * Adapts two unrelated two-argument callbacks behind one Function2, with the integer given at
 * construction picking the branch on every invoke. Id 0 forwards a Composer and an Integer to the
 * mute-settings lambda; any other id treats the pair as a ComposerStateHolder and a DragDetails
 * and turns the packed drag value into the result.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.google.android.gms.internal.ads.th_2;

import geometry.DragDetails;
import input.ComposerStateHolder;

import functions.Function2;

public final class ComposableSingletonsFunction2 implements Function2 {
    public final int $r8$classId;

    public ComposableSingletonsFunction2(int i) {
        this.$r8$classId = i;
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // Only 0 is matched explicitly, so ids 1, 2 or negative all take the drag branch.
        int i = this.$r8$classId;
        return switch (i) {
            case 0 -> ComposableSingletons$MuteSettingsScreenKt.f3lambda1$lambda3((Composer) obj, (Integer) obj2);
            default -> {
                ComposerStateHolder composerStateHolder = (ComposerStateHolder) obj;
                // When details is null the check yields false, so the unpacking branch runs and
                // reading details.packedValue throws NullPointerException.
                DragDetails details = (DragDetails) obj2;
                // false for the marker value, otherwise the two floats packed in the high and low 32 bits
                yield (details == null ? false : DragDetails.equalsPacked(details.packedValue, 9205357640488583168L)) ? Boolean.FALSE : th_2.c(new Float[]{Float.valueOf(Float.intBitsToFloat((int) (details.packedValue >> 32))), Float.valueOf(Float.intBitsToFloat((int) (details.packedValue & 4294967295L)))});
            }
        };
    }
}
