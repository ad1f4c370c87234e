/*
 * Kind 0 returns MenuActionType.createShowLikedUsersAction for a Context; any other kind returns
 * Boolean.TRUE.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

public final class MenuVisibilityAction implements OneArgFunction {
    public final int kind;
    
    public MenuVisibilityAction(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            case 0: {
                return MenuActionType.createShowLikedUsersAction((Context)o);
            }
            default: {
                // This branch neither casts nor reads its argument, so null or any type gives the
                // same result.
                return Boolean.TRUE;
            }
        }
    }
}
