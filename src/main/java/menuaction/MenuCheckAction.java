/*
 * Casts its argument to a Context and returns MenuActionType.createPreviewImageAction's result;
 * other types throw ClassCastException.
 */
package menuaction;

import android.content.Context;

import com.fennoria.ui_core.domain.MenuActionType;

import functions.OneArgFunction;

public final class MenuCheckAction implements OneArgFunction {
    @Override
    public final Object invoke(final Object o) {
        return MenuActionType.createPreviewImageAction((Context)o);
    }
}
