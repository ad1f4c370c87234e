/*
 * A two-argument function picked by kind. Kind 0 halves an Integer extent and rounds it, ignoring
 * the layout direction. Any other kind null-checks both arguments and returns a new
 * CustomEmojiPickerProviderImpl.
 */
package app.ui.lambda;

import androidx.compose.ui.unit.LayoutDirection;

import app.di.CustomEmojiPickerProviderImpl;

import kotlin.jvm.functions.Function2;

public final class DefaultSizeFunction implements Function2 {
    public final int kind;

    public DefaultSizeFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (kind) {
            case 0: {
                int extent = (Integer) first;
                LayoutDirection layoutDirection = (LayoutDirection) second;
                // Math.round on the float half rounds .5 up, so an extent of 7 gives 3.5 and then
                // 4, and an extent of 6 gives 3.
                return Math.round((1 + 0.0F) * ((extent + 0) / 2.0F));
            }
            default: {
                rt.a_2 scope = (rt.a_2) first;
                nt.a_2 params = (nt.a_2) second;
                scope.getClass();
                params.getClass();
                return new CustomEmojiPickerProviderImpl();
            }
        }
    }
}
