/*
 * One-argument function with two fixed shapes: the Theme constructor sets condition 0 and the List
 * constructor sets condition 1. invoke casts the stored fields back to the types that branch
 * needs. p1 is the e0.b0_2 scope that both branches pass last.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.CrossPostViewModel;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import java.util.List;

public final class ScreenContentThunk implements kq.l_2 {
    public final int condition;
    public final Object first;
    public final kq.a_2 callback;
    public final Object second;
    public final Object third;

    /**
     * Stores the Theme in first and the two extra callbacks in second and third, which branch 0
     * casts back to kq.a_2.
     */
    public ScreenContentThunk(Theme first, kq.a_2 callback, kq.a_2 second, kq.a_2 third) {
        this.condition = 0;
        this.first = first;
        this.callback = callback;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke(Object p1) {
        // Only the two constructors set condition, so it is always 0 or 1, and the default branch
        // serves the List-based form.
        switch (this.condition) {
            case 0: {
                Theme theme = (Theme) this.first;
                kq.a_2 second = (kq.a_2) this.second;
                kq.a_2 third = (kq.a_2) this.third;
                e0.b0_2 scope = (e0.b0_2) p1;
                return BackupSettingsScreenKt.addSettingsItems(theme, this.callback, second, third, scope);
            }
            default: {
                Object items = this.first;
                Object state = this.second;
                Object listener = this.third;
                Object scope = p1;
                // The argument order differs from the field order: callback is passed fourth,
                // after items, state and listener.
                return AccountSelectorKt.populateHistoryItems((List) items, (CrossPostUiState) state, (CrossPostViewModel.ScreenListener) listener, this.callback, (e0.b0_2) scope);
            }
        }
    }

    /**
     * Stores the list, UI state and listener in first, second and third, and keeps callback in its
     * own typed field.
     */
    public ScreenContentThunk(List first, CrossPostUiState second, CrossPostViewModel.ScreenListener third, kq.a_2 callback) {
        this.condition = 1;
        this.first = first;
        this.second = second;
        this.third = third;
        this.callback = callback;
    }
}
