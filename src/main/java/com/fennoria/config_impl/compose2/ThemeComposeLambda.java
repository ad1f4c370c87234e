/*
 * A two-argument composable callback with two constructors that fix kind and what item holds. Kind
 * 0 stores a string label and renders a gradation option through the theme config screen. Kind 1
 * stores a cross-post UI state and renders the account selector. Both forward the captured index,
 * selected flag, theme, callback and change flags together with the Composer and int passed to
 * invoke(). The two renderers take selected and index in opposite orders.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.Theme;
import com.fennoria.publish_cross.cmp.CrossPostUiState;
import com.fennoria.publish_cross.compose.AccountSelectorKt;

import kq.a_2;
import kq.p_2;

public final class ThemeComposeLambda implements p_2 {
    // Selects which call invoke() forwards to.
    public final int kind;
    /**
     * A String for kind 0 and a CrossPostUiState for kind 1; invoke() casts it according to kind.
     */
    public final Object item;
    public final int index;
    public final boolean selected;
    public final Theme theme;
    public final a_2 callback;
    public final int changedFlags;

    /**
     * Sets kind 0. Because index and changedFlags are both int, swapping them at a call site still
     * compiles.
     */
    public ThemeComposeLambda(int index, int changedFlags, Theme theme, String str, a_2 callback, boolean selected) {
        this.kind = 0;
        this.item = str;
        this.index = index;
        this.selected = selected;
        this.theme = theme;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Kind is only ever 0 or 1, since each constructor assigns one of those values and the
        // field is final.
        switch (this.kind) {
            case 0:
                String str = (String) this.item;
                androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ThemeConfigScreenKt.gradationOptionWrapper(str, this.index, this.selected, this.theme, this.callback, this.changedFlags, composer, intValue);
            default:
                CrossPostUiState crossPostUiState = (CrossPostUiState) this.item;
                androidx.compose.runtime.Composer composer2 = (androidx.compose.runtime.Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                return AccountSelectorKt.renderAccountSelector(crossPostUiState, this.selected, this.index, this.theme, this.callback, this.changedFlags, composer2, intValue2);
        }
    }

    /**
     * Sets kind 1 and takes selected before index, the reverse of the order used by the kind 0
     * renderer.
     */
    public ThemeComposeLambda(CrossPostUiState crossPostUiState, boolean selected, int index, Theme theme, a_2 callback, int changedFlags) {
        this.kind = 1;
        this.item = crossPostUiState;
        this.selected = selected;
        this.index = index;
        this.theme = theme;
        this.callback = callback;
        this.changedFlags = changedFlags;
    }
}
