/*
 * Bundles three two-argument Compose callbacks in one class. $argCount picks the branch that
 * invoke() runs, and $function and $function1 hold the captured values that the branch casts back
 * to its own types. Case 0 forwards to the search-bar renderer, case 1 hands both values to
 * p2_2.a, and any other number runs the default branch with z7_2.a.
 */
package com.fennoria.custom_emoji_picker;

import com.fennoria.config_impl.compose2.ComposeScreenContentLambda;

import kq.l_2;
import kq.p_2;

import s1.k_2;

import vp.c0_2;
import vp.e_2;

import w0.p2_2;

import x0.a8_2;
import x0.z7_2;

import y1.j_2;

public final class ComposableContentLambda implements p_2 {
    // selects which case invoke() runs
    public final int $argCount;
    public final Object $function;
    public final e_2 $function1;

    /**
     * Always selects case 1, because the int argument is not stored.
     */
    public ComposableContentLambda(j_2 composeHost, s1.j_2 composableLambdaImpl, int i) {
        this.$argCount = 1;
        this.$function = composeHost;
        this.$function1 = composableLambdaImpl;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.$argCount) {
            case 0:
                return CustomEmojiPickerScreenKt.onSearchBarRender((String) this.$function, (l_2) this.$function1, (androidx.compose.runtime.a_2) obj, (Integer) obj2);
            case 1: {
                j_2 composeHost = (j_2) this.$function;
                s1.j_2 content = (s1.j_2) this.$function1;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
                ((Integer) obj2).getClass();
                p2_2.a(composeHost, content, composer, i1.j2_2.b(49));
                return c0_2.a;
            }
            default: {
                a8_2 contextHolder = (a8_2) this.$function;
                p_2 function2 = (p_2) this.$function1;
                androidx.compose.runtime.a_2 composer = (androidx.compose.runtime.a_2) obj;
                int changed = (Integer) obj2;
                // For changed = 6, 6 & 1 is 0 and 6 & 3 is 2, so false is the second argument.
                // When s returns false, F is called instead of z7_2.a.
                if (composer.s(changed & 1, (changed & 3) != 2)) {
                    z7_2.a(contextHolder.i, k_2.b(905505767, new ComposeScreenContentLambda(function2, 4), composer), composer, 48);
                } else {
                    composer.F();
                }
                return c0_2.a;
            }
        }
    }

    public ComposableContentLambda(int i, Object obj, e_2 function) {
        this.$argCount = i;
        this.$function = obj;
        this.$function1 = function;
    }
}
