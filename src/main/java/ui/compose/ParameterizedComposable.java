/*
 * Composable callback with two modes chosen by kind: kind 0 treats value as a StateRegistry, and
 * any other kind treats it as a WidgetState. Both test the incoming flags with the composer's s
 * method. On true, the stored lambda is invoked with value, the composer and a mode-specific int;
 * on false, F is called on the composer and nothing else happens.
 */
package ui.compose;

import androidx.compose.runtime.Composer;

import composables.ComposableLambdaImpl;

import functions.TwoArgFunction;

import lang.UnitValue;

import widgets.WidgetState;

public final class ParameterizedComposable implements TwoArgFunction {
    public final ComposableLambdaImpl content;
    public final int kind;
    public final Object value;

    public ParameterizedComposable(int i, Object obj, ComposableLambdaImpl composableLambdaImpl) {
        this.kind = i;
        this.content = composableLambdaImpl;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer;
        int i;
        switch (this.kind) {
            case 0:
                composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                StateRegistry registry = (StateRegistry) this.value;
                // The arguments are the low flag bit and whether the low two bits differ from 2;
                // for example, flags 3 give (1, true) and flags 2 give (0, false).
                if (composer.s(intValue & 1, (intValue & 3) != 2)) {
                    i = 0;
                } else {
                    composer.F();
                    return UnitValue.INSTANCE;
                }
                break;
            default:
                composer = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                WidgetState widgetState = (WidgetState) this.value;
                if (composer.s(intValue2 & 1, (intValue2 & 3) != 2)) {
                    // This mode passes 6 to the lambda where kind 0 passes 0.
                    i = 6;
                } else {
                    composer.F();
                    return UnitValue.INSTANCE;
                }
        }
        ComposableLambdaImpl content = this.content;
        content.invoke(this.value, composer, i);
        return UnitValue.INSTANCE;
    }
}
