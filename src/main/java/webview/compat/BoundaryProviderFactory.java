/*
 * Adapts a WebViewProviderFactoryBoundaryInterface to CompatProviderFactory. Feature names are
 * returned directly; each other method asks the boundary factory for an InvocationHandler and
 * hands it, with the wanted boundary interface class, to us.a_2.a, returning that typed result.
 * Nothing is cached, so every call goes back to the boundary factory.
 */
package webview.compat;

import android.webkit.WebView;

import java.lang.reflect.InvocationHandler;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public final class BoundaryProviderFactory implements CompatProviderFactory {

  public final WebViewProviderFactoryBoundaryInterface factoryBoundary;

  public BoundaryProviderFactory(
                                 WebViewProviderFactoryBoundaryInterface factoryBoundary) {
    this.factoryBoundary = factoryBoundary;
  }

  @Override
  public String[] getSupportedFeatures() {
    return factoryBoundary.getSupportedFeatures();
  }

  @Override
  public WebViewProviderBoundaryInterface createWebView(WebView webView) {
    // The boundary factory returns only an untyped handler; the three getters below follow the
    // same two steps, differing only in the interface class passed.
    final InvocationHandler boundaryInterface =
        factoryBoundary.createWebView(webView);
    return us.a_2.a(WebViewProviderBoundaryInterface.class, boundaryInterface);
  }

  @Override
  public ProfileStoreBoundaryInterface getProfileStore() {
    final InvocationHandler boundaryInterface =
        factoryBoundary.getProfileStore();
    return us.a_2.a(ProfileStoreBoundaryInterface.class, boundaryInterface);
  }

  @Override
  public StaticsBoundaryInterface getStatics() {
    final InvocationHandler boundaryInterface =
        factoryBoundary.getStatics();
    return us.a_2.a(StaticsBoundaryInterface.class, boundaryInterface);
  }

  @Override
  public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter() {
    final InvocationHandler boundaryInterface =
        factoryBoundary.getWebkitToCompatConverter();
    return us.a_2.a(WebkitToCompatConverterBoundaryInterface.class, boundaryInterface);
  }
}
