/*
 * Holds eight values captured when the channels screen content is built. On each three-argument
 * invoke it passes them, together with the call's column scope, composer and int, to
 * MkyChannelsScreenKt.e. All fields are final and set once in the constructor, so every call
 * reuses the same captured values.
 */
package com.fennoria.pf_fediverse.mky_channels;

import androidx.compose.runtime.Composer;

import app.ui.lambda.t_2;

import com.fennoria.domain.Theme;

import app.ui.compose.l0_2;

import i1.q3_2;
import i1.r1_2;

import java.util.List;
import java.util.Set;

import kq.q_2;

import y1.j_2;

public final class MkyChannelsScreenContentLambda implements q_2 {
    public final j_2 composeHost;
    public final l0_2 collectScope;
    public final q3_2 composeStateValue;
    public final List list;
    public final Set set;
    public final MkyChannelsViewModel viewModel;
    public final float floatValue;
    public final Theme theme;

    /**
     * composeStateValue is accepted as r1_2 but stored in a q3_2 field, so r1_2 must be assignable
     * to q3_2 for this to compile.
     */
    public MkyChannelsScreenContentLambda(j_2 composeHost, l0_2 collectScope, r1_2 composeStateValue, List list, Set set, MkyChannelsViewModel viewModel, float floatValue, Theme theme) {
        this.composeHost = composeHost;
        this.collectScope = collectScope;
        this.composeStateValue = composeStateValue;
        this.list = list;
        this.set = set;
        this.viewModel = viewModel;
        this.floatValue = floatValue;
        this.theme = theme;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        t_2 columnScope = (t_2) obj;
        Composer composer = (Composer) obj2;
        // The third argument must be a boxed Integer. It is unboxed here, so a null throws
        // NullPointerException before e is reached.
        int intValue = ((Integer) obj3).intValue();
        return MkyChannelsScreenKt.e(this.composeHost, this.collectScope, this.composeStateValue, this.list, this.set, this.viewModel, this.floatValue, this.theme, columnScope, composer, intValue);
    }
}
