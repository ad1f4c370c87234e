/*
 * Turns a two-argument invoke, given a Composer and a boxed Integer, into one of three calls
 * chosen by kind. Kinds 0 and 1 forward the stored target to static functions. The default wraps
 * the stored p_2 content in a TwoArgLambda and passes it to v_2.a together with a value picked
 * from the composer's readings.
 */
package com.fennoria.pf_fediverse.mky_channels.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.main_usecase_impl.TwoArgLambda;
import com.fennoria.profile_edit_mky.MkyProfileEditScreenKt;

import g2.u0_2;

import i1.j0_2;
import i1.v_2;

import kq.a_2;
import kq.p_2;

import vp.c0_2;

import x0.c1_2;
import x0.d1_2;
import x0.r0_2;
import x0.s0_2;

// Shared lambda class; kind selects which body runs.
public final class MkyChannelsPresenterComposable implements p_2 {
    public final int kind;
    public final Object target;

    public MkyChannelsPresenterComposable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                return MkyChannelLongClickMenuPresenterKt.d((a_2) this.target, (Composer) obj, ((Integer) obj2).intValue());
            case 1:
                return MkyProfileEditScreenKt.a((String) this.target, (Composer) obj, ((Integer) obj2).intValue());
            default: {
                p_2 content = (p_2) this.target;
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The int is tested bitwise. For intValue 2, intValue & 1 is 0 and (intValue & 3)
                // != 2 is false, so s receives 0 and false. For intValue 3, s receives 1 and true.
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    j0_2 palette = c1_2.a;
                    // Worked case for the check below: with g() true and i(color) at 0.8 the test
                    // passes and 0.74F is used. At exactly 0.5 both comparisons fail, so 0.6F is
                    // used whichever way g() answers.
                    long color = ((u0_2) composer.N(d1_2.a_5)).a;
                    // Alpha depends on whether the color's luminance matches the light/dark setting
                    v_2.a(palette.a((((r0_2) composer.N(s0_2.a)).g() ? f2.b_2.i(color) > 0.5 : f2.b_2.i(color) < 0.5) ? 0.74F : 0.6F),
                            s1.k_2.b(-2126650894, new TwoArgLambda(content, 2), composer), composer, 56);
                } else {
                    // When s returns false nothing is emitted and F is called instead. Both paths
                    // return c0_2.a.
                    composer.F();
                }
                return c0_2.a;
            }
        }
    }
}
