/*
 * Composable body that holds five captured values, a flags word and a switch index. It passes them
 * with the caller's Composer to one of two renderers. Index 0 casts them for the bottom shortcut
 * button row wrapper, and any other index hands them to vn.n_2.a.
 */
package com.fennoria.core_compose.tap_menu;

import a0.n_2;

import com.fennoria.domain.Theme;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import vn.o_2;

import wn.c_2;

import androidx.compose.runtime.Composer;

public final class TapMenuIndexedComposableDispatcher implements Function2 {

    public final int switchIndex;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Function fourth;
    public final Object fifth;
    /**
     * Changed-flags word captured at creation. The first branch passes it as it is.
     */
    public final int flags;

    public TapMenuIndexedComposableDispatcher(final Object first, final Object second, final Object third, final Function fourth, final Object fifth, final int flags, final int switchIndex) {
        this.switchIndex = switchIndex;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
        this.flags = flags;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.switchIndex) {
            case 0: {
                return BaseStatusTapMenuBottomShortcutButtonPresenter2.bottomShortcutButtonRowWrapper((BaseStatusTapMenuBottomShortcutButtonPresenter2) this.first, this.second, (TapMenuShortcutButtonViewModelInterface) this.third, (Function0) this.fourth, (Theme) this.fifth, this.flags, (Composer) o, (Integer) o2);
            }
            default: {
                // This branch ignores the caller's Integer. It sets bit 0 of flags and passes the
                // result through updateChangedFlags, so flags 6 becomes 7 before that call. The
                // renderer's result is dropped and Unit is returned.
                vn.n_2.a((c_2) this.first, (o_2) this.second, (n_2) this.third, (kq.r_2) this.fourth, (y1.j_2) this.fifth, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(this.flags | 0x1));
                return Unit.INSTANCE;
            }
        }
    }
}
