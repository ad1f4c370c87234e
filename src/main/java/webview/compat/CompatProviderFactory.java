/*
 * Declares the five operations a WebView provider factory offers: supported feature names, a
 * per-WebView provider, and the profile store, statics and webkit-to-compat converter, each
 * returned as a typed boundary interface.
 */
package webview.compat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public interface CompatProviderFactory {
  public String[] getSupportedFeatures();
  public WebViewProviderBoundaryInterface createWebView(WebView webView);
  public ProfileStoreBoundaryInterface getProfileStore();
  public StaticsBoundaryInterface getStatics();
  public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter();
}
