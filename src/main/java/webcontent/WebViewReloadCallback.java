/*
 * Adapts a no-argument reload function into a WebView callback: invoke null-checks the WebView,
 * calls onReload and returns UnitValue.INSTANCE, without passing the WebView on.
 */
package webcontent;

import android.webkit.WebView;

import functions.NoArgFunction;
import functions.OneArgFunction;

import base.UnitValue;

public final class WebViewReloadCallback implements OneArgFunction {
    public final NoArgFunction onReload;
    
    public WebViewReloadCallback(final NoArgFunction onReload) {
        this.onReload = onReload;
    }
    
    @Override
    public final Object invoke(final Object o) {
        ((WebView)o).getClass();
        this.onReload.invoke();
        return UnitValue.INSTANCE;
    }
}
