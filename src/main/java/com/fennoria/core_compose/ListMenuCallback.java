package com.fennoria.core_compose;

import android.webkit.WebView;

import functions.NoArgFunction;
import functions.OneArgFunction;

import java.util.List;

import values.UnitValue;

/**
 * One callback class for two uses: kind 0 forwards a loaded list, any other kind runs a stored
 * action.
 */
public final class ListMenuCallback implements OneArgFunction {
    public final int kind;
    public final Object target;

    public ListMenuCallback(final Object target, final int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(final Object f) {
        switch (kind) {
            case 0: {
                return HashtagListMenuPresenter.onListLoaded((HashtagListMenuPresenter) target, (List) f);
            }
            default: {
                final NoArgFunction noArgFunction = (NoArgFunction) target;
                ((WebView) f).getClass();
                noArgFunction.invoke();
                // The return value of the action is discarded and Unit is always returned.
                return UnitValue.INSTANCE;
            }
        }
    }
}
