/*
 * Adapts two one-argument actions to Function1, chosen by kind. Kind 0 hands a loaded list to a
 * hashtag list menu presenter, and any other kind runs a captured no-argument function when given
 * a WebView.
 */
package com.fennoria.core_compose;

import android.webkit.WebView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

public final class ListMenuCallback implements Function1 {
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
                final Function0 noArgFunction = (Function0) target;
                ((WebView) f).getClass();
                noArgFunction.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
