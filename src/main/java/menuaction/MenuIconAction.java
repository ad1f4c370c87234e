/*
 * Kind 0 returns MenuActionType.createDeleteAction for a Context; any other kind accepts a
 * TextFieldValue and returns UnitValue.INSTANCE without reading it.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

import text.TextFieldValue;

import base.UnitValue;

public final class MenuIconAction implements OneArgFunction {
    public final int kind;
    
    public MenuIconAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createDeleteAction((Context)o);
            }
            default: {
                // The cast still throws ClassCastException for a non-null argument that is not a
                // TextFieldValue.
                final TextFieldValue textFieldValue = (TextFieldValue)o;
                return UnitValue.INSTANCE;
            }
        }
    }
}
