/*
 * Holds a WebkitToCompatConverterBoundaryInterface and turns an InvocationHandler into a platform
 * SafeBrowsingResponse through convertSafeBrowsingResponse.
 */
package webview.compat;

import android.webkit.SafeBrowsingResponse;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class SafeBrowsingResponseConverter {
    public final WebkitToCompatConverterBoundaryInterface converter;

    public SafeBrowsingResponseConverter(
        WebkitToCompatConverterBoundaryInterface converter) {
        this.converter = converter;
    }

    public SafeBrowsingResponse createSafeBrowsingResponse(InvocationHandler handler) {
        // The converter's result is cast, so a result of another type throws ClassCastException
        // here.
        return (SafeBrowsingResponse)this.converter.convertSafeBrowsingResponse(handler);
    }
}
