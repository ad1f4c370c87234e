/*
 * Picked by kind, this either returns field g of a j4_2 receiver, or null-checks a WebView
 * receiver and returns Unit without otherwise touching it.
 */
package app.ui.lambda;

import android.webkit.WebView;

import app.ui.lambda.j4_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class WebViewAction implements Function1 {
    public final int kind;

    public WebViewAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object receiver) {
        switch (kind) {
            case 0:
                return ((j4_2) receiver).g;
            default: {
                ((WebView) receiver).getClass();
                return Unit.INSTANCE;
            }
        }
    }
}
