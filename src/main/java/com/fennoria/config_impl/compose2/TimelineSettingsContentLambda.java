/*
 * Holds the six values a timeline settings composable needs. On each kq.Function2 invoke with a
 * Composer and an Integer, it forwards them to TimelineSettingsScreenKt.k. Nothing is computed
 * here, and the fields are final and set once.
 */
package com.fennoria.config_impl.compose2;

public final class TimelineSettingsContentLambda implements kq.Function2 {
    public final int firstValue;
    public final int secondValue;
    public final com.fennoria.domain.Theme theme;
    public final y1.j_2 tabState;
    public final kq.Function0 onClick;
    public final boolean flag;

    public TimelineSettingsContentLambda(int firstValue, int secondValue, com.fennoria.domain.Theme theme,
                                         kq.Function0 onClick, y1.j_2 tabState, boolean flag) {
        this.flag = flag;
        this.onClick = onClick;
        this.tabState = tabState;
        this.theme = theme;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public Object invoke(Object a1, Object a2) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) a1;
        int changed = ((Integer) a2).intValue();
        // k takes flag and onClick first and the two ints last, unlike the constructor, which
        // starts with them. firstValue must stay ahead of secondValue in both.
        return TimelineSettingsScreenKt.k(flag, onClick, theme, tabState, firstValue, secondValue, composer, changed);
    }
}
