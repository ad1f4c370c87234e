/*
 * Adapts two menu-content composables to a callback that takes a Composer and an Integer. Kind 0
 * renders the status long-click menu and any other kind the URL submenu. Each uses the stored
 * presenter, the stored int value, and the Composer and Integer passed to the call.
 */
package com.fennoria.pf_bsky.timeline.presenter;

import androidx.compose.runtime.Composer;

import com.fennoria.pf_core.presenter.UrlSubMenuPresenter;

import kotlin.jvm.functions.Function2;

public final class MenuOptionAction implements Function2 {
    public final int kind;
    public final Object item1;
    public final int value;

    /**
     * Parameters come as value, kind, object, so swapping the two ints would select the wrong
     * branch and pass the kind as the value.
     */
    public MenuOptionAction(int value, int kind, Object obj) {
        this.kind = kind;
        this.item1 = obj;
        this.value = value;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // Unboxes the per-call Integer, so a null there throws NullPointerException.
                    int intValue = (Integer) obj2;
                    return BsStatusLongClickMenuPresenter.longClickMenuContent((BsStatusLongClickMenuPresenter) item1,
                            value, composer, intValue);
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    int intValue = (Integer) obj2;
                    return UrlSubMenuPresenter.urlSubMenuContent((UrlSubMenuPresenter) item1, value, composer, intValue);
                }
        }
    }
}
