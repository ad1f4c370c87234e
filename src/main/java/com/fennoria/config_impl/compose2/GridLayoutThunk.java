/*
 * Two-argument callback keyed by a variant code. Variants 0 and 1 forward two captured objects
 * plus a Composer and Integer to static functions. Any other variant computes grid cell sizes and
 * their offsets from the incoming constraints.
 */
package com.fennoria.config_impl.compose2;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.Draft;
import com.fennoria.domain.Edition;
import com.fennoria.domain.Theme;
import com.fennoria.publish_common.ui.DraftListDialogKt;

import f0.b_2;
import f0.i0_2;

import kq.p_2;

import wp.q_2;

import y3.c_2;

public final class GridLayoutThunk implements p_2 {
    public final int variant;
    public final Object first;
    public final Object second;

    public GridLayoutThunk(int variant, Object first, Object second) {
        this.variant = variant;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.variant) {
            case 0: {
                return ThemeConfigScreenKt.editionMenuItem((Edition) this.first, (Theme) this.second, (Composer) p1, (Integer) p2);
            }
            case 1: {
                return DraftListDialogKt.pinIcon((Draft) this.first, (Theme) this.second, (Composer) p1, (Integer) p2);
            }
            default: {
                // Computes the cell sizes and their positions across the grid's bounded width.
                b_2.a_2 cells = (b_2.a_2) this.first;
                c0.f_2.e_2 arrangement = (c0.f_2.e_2) this.second;
                c_2 scope = (c_2) p1;
                y3.a_2 constraints = (y3.a_2) p2;
                // An unbounded maximum width, equal to Integer.MAX_VALUE, is reported with this
                // message through b0.d_2.a before the width is read.
                if (y3.a_2.h(constraints.a) == Integer.MAX_VALUE) {
                    b0.d_2.a("LazyVerticalGrid's width should be bound by parent.");
                }
                int width = y3.a_2.h(constraints.a);
                // cells.a receives the width and the arrangement's a() value passed through
                // scope.p0. q_2.d0 turns its result into an int array with one size per cell.
                int[] sizes = q_2.d0(cells.a(width, scope.p0(arrangement.a())));
                // Has one slot per size and is filled in place by arrangement.c, which is given
                // left-to-right layout direction.
                int[] positions = new int[sizes.length];
                arrangement.c(scope, width, sizes, y3.m_2.Ltr, positions);
                // Both arrays are returned together, so sizes[i] and positions[i] describe the
                // same cell.
                return new i0_2(sizes, positions);
            }
        }
    }
}
