/*
 * Kind 0 returns MenuActionType.createDeleteRepostAction for a Context; any other kind accepts a
 * PrefsEditor and returns UnitValue.INSTANCE without touching it.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import editor.PrefsEditor;

import functions.OneArgFunction;

import base.UnitValue;

public final class MenuLabelAction implements OneArgFunction {
    public final int kind;
    
    public MenuLabelAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createDeleteRepostAction((Context)o);
            }
            default: {
                // The cast still throws ClassCastException for a non-null argument that is not a
                // PrefsEditor.
                final PrefsEditor prefsEditor = (PrefsEditor)o;
                return UnitValue.INSTANCE;
            }
        }
    }
}
