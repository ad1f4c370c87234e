/*
 * Serves as a two-argument composable lambda that receives a Composer and an integer. It hands
 * them, together with three captured values and an index, to one of two content functions. Kind 0
 * calls invokeSettingsSectionColumn with a title, theme and content function. Any other kind calls
 * ColorPreviewRowContent with two colors and a no-argument callback.
 */
package com.fennoria.config_impl.cmp.compose;

import androidx.compose.runtime.Composer;

import com.fennoria.core_compose.FreeColorPickerDialogKt;
import com.fennoria.domain.TPColor;
import com.fennoria.domain.Theme;

import kq.Function2;
import kq.Function3;
import kq.NoArgFunction;

import vp.ComposeScope;

// Composable content forwarding captured values to one of several functions, chosen by kind
public final class ComposeDispatcher2 implements Function2 {
    public final Object first;
    public final Object second;
    /**
     * Typed as ComposeScope but cast to Function3 in kind 0 and to NoArgFunction otherwise, so the
     * object supplied must implement the type its kind expects.
     */
    public final ComposeScope third;
    /**
     * Passed unchanged in both branches as the integer argument just before the Composer.
     */
    public final int index;
    public final int kind;

    public ComposeDispatcher2(int index, int kind, Object first, Object second, ComposeScope third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.index = index;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer)o;
                // The second invoke argument must be an Integer. It is unboxed here, so null
                // throws NullPointerException.
                int intValue = (Integer)o1;
                String title = (String)this.first;
                Theme theme = (Theme)this.second;
                Function3 content = (Function3)this.third;
                return SettingsSectionsKt.invokeSettingsSectionColumn(title, theme, content, index, composer, intValue);
            }
            case 1:
            default: {
                Composer composer = (Composer)o;
                int intValue2 = (Integer)o1;
                TPColor tPColor = (TPColor)this.first;
                TPColor tPColor2 = (TPColor)this.second;
                NoArgFunction noArgFunction2 = (NoArgFunction)this.third;
                return FreeColorPickerDialogKt.ColorPreviewRowContent(tPColor, tPColor2, noArgFunction2, index, composer, intValue2);
            }
        }
    }
}
