/*
 * Returns the MenuActionType.createCreateListAction result for a Context argument.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

public final class MenuFloatAction implements OneArgFunction {
    public final int kind;
    
    /**
     * The only constructor fixes kind at 0, so invoke takes the Context branch and casts its
     * argument to Context.
     */
    public MenuFloatAction() {
        this.kind = 0;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createCreateListAction((Context)o);
            }
            default: {
                ((Integer)o).getClass();
                return Float.valueOf(Float.NaN);
            }
        }
    }
}
