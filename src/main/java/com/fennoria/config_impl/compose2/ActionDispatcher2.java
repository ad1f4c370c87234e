/*
 * Routes one argument to one of four calls, picked by a $kind and combined with a single captured
 * object, both fixed at construction so an instance always takes the same branch.
 */
package com.fennoria.config_impl.compose2;

import dispatch.DispatchCloseable;

import com.fennoria.core_compose.menu_dialog.MenuItemRowKt;
import com.fennoria.domain.Theme;
import com.fennoria.login_bluesky.BlueskyOAuthActivity;

import actions.ActionContext;
import functions.OneArgFunction;
import scope.PlayerContentScope;
import sizes.RowSizeInfo;
import values.UnitValue;

import java.io.Closeable;

public final class ActionDispatcher2 implements OneArgFunction {
    public final int $kind;
    public final Object captured;

    public ActionDispatcher2(Object obj, int i) {
        this.$kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.$kind) {
                case 0:
                    return MoviePlayerSettingsScreenKt.MoviePlayerSettingsContent$lambda$19((Theme) this.captured, (PlayerContentScope) obj);
                case 1:
                    return BlueskyOAuthActivity.onErrorMessage$lambda$16((BlueskyOAuthActivity) this.captured, (String) obj);
                case 2:
                    // Closes the captured handle, whatever throwable arrives, and returns the unit
                    // value.
                    Closeable dispatchCloseable = (DispatchCloseable) this.captured;
                    Throwable cause = (Throwable) obj;
                    dispatchCloseable.close();
                    return UnitValue.INSTANCE;
                default:
                    // Every $kind other than 0, 1 or 2 lands here.
                    return MenuItemRowKt.onRowSizeChanged$lambda$22$0((ActionContext) this.captured, (RowSizeInfo) obj);
            }
        } catch (Throwable error) {
            // Needed because close() declares IOException, which invoke cannot declare; cast
            // failures leave the same way.
            throw rethrowUnchecked(error);
        }
    }

    // Rethrows a checked exception (e.g. from close()) without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so the
        // original throwable propagates unchanged.
        throw (T) thrown;
    }
}
