/*
 * A one-argument function with two kinds. Kind 0 applies a TPColor to a PaneInfo through
 * TabEditScreenKt.setTabColor. Any other kind reads one axis from a packed offset and sends
 * node.Y.d of that value to a b_2 channel.
 */
package com.fennoria.tab_edit.compose;

import com.fennoria.domain.PaneInfo;
import com.fennoria.domain.TPColor;
import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import f2.d_2;

import kq.l_2;

import y.b_2;
import y.i2_2;
import y.m_2;

public final class TabEditSliderLambda implements l_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TabEditSliderLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1) {
        switch (this.kind) {
            case 0:
                TPColor colorTheme = (TPColor) p1;
                return TabEditScreenKt.setTabColor((PaneInfo) this.first, (TabEditViewModel) this.second, colorTheme);
            default:
                m_2 node = (m_2) this.first;
                b_2 channel = (b_2) this.second;
                // The second argument to d_2.i is -1.0 when node.w2() is true and 1.0 otherwise.
                long offset = d_2.i(((y.e0_2.b_2) p1).a, node.w2() ? -1.0F : 1.0F);
                // the packed offset holds x in the high and y in the low 32 bits
                float value = Float.intBitsToFloat((int) (node.Z == i2_2.Vertical ? offset & 4294967295L : offset >> 32));
                b_2.b(channel, node.Y.d(value));
                return vp.c0_2.a;
        }
    }
}
