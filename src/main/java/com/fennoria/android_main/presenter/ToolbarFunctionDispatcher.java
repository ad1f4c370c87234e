/*
 * Implements the one-argument kq.l_2, so invoke(obj) combines the stored target with the caller's
 * argument. Kind 0 forwards both to a static method. Kind 1 reads a value from the target and
 * passes it to a() on the argument. Any other kind ignores the argument and wraps target in a new
 * x0_2.
 */
package com.fennoria.android_main.presenter;

import com.fennoria.domain.TPAccount;

import ui.compose.x0_2;

import h3.c0_2;
import h3.j0_2;

import kq.l_2;

public final class ToolbarFunctionDispatcher implements l_2 {
    public final Object target;
    public final int kind;

    public ToolbarFunctionDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // kq.l_2
    public final Object invoke(Object obj) {
        Object obj2 = this.target;
        switch (this.kind) {
            case 0: return BottomToolbarPresenter.notifyLaunchForAccount((BottomToolbarPresenter) obj2, (TPAccount) obj);
            case 1: {
                kq.a_2 imageSizeGetter = (kq.a_2) this.target;
                j0_2 prefsEditor = (j0_2) obj;
                // The cast below needs the getter to yield a Float. Any other Number that is not
                // NaN fails with ClassCastException.
                Object value = imageSizeGetter.invoke();
                // NaN is treated as 0
                Float nonNanValue = (Float) (Float.isNaN(((Number) value).floatValue()) ? null : value);
                float floatValue = nonNanValue != null ? nonNanValue.floatValue() : 0.0F;
                qq.c_2 range = new qq.c_2(0.0F, 1.0F);
                // The value is paired with the 0 to 1 range but not clamped in this method. For
                // example, 0.4 gives (0.4, 0..1), NaN gives (0.0, 0..1), and 1.5 reaches the
                // h3.j_2 constructor unchanged.
                h3.j_2 rangeInfo = new h3.j_2(floatValue, range);
                prefsEditor.a(c0_2.c_4, rangeInfo);
                return vp.c0_2.a;
            }
            default: return new x0_2((g0.v0_2) this.target);
        }
    }
}
