/*
 * A two-argument function with two kinds. Kind 0 forwards a TabEditViewModel and a TabEditListener
 * to tabEditContent. Any other kind calls the q_2 stored in first with field a of the j4_2 in
 * second, passing 0 as its flags.
 */
package com.fennoria.tab_edit.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.tab_edit.viewmodel.TabEditViewModel;

import kq.p_2;
import kq.q_2;

import x0.j4_2;

public final class TabEditSectionLambda implements p_2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TabEditSectionLambda(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                return TabEditScreenKt.tabEditContent((TabEditViewModel) this.first, (TabEditListener) this.second, (Composer) p1, (Integer) p2);
            default:
                Composer composer = (Composer) p1;
                int intValue = (Integer) p2;
                // For example, intValue 2 gives 2 & 3 = 2, so false is passed along with 2 & 1 = 0
                // and composer.F() runs. intValue 3 gives true and 1.
                if (!composer.s(intValue & 1, (intValue & 3) != 2)) {
                    composer.F();
                } else {
                    ((q_2) this.first).invoke(((j4_2) this.second).a, composer, 0);
                }
                return vp.c0_2.a;
        }
    }
}
