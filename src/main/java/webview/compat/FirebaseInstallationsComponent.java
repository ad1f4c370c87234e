/*
 * Implements qh.d_2 by delegating c to FirebaseInstallationsRegistrar.a with the given container.
 */
package webview.compat;

import com.google.firebase.installations.FirebaseInstallationsRegistrar;

public final class FirebaseInstallationsComponent implements qh.d_2 {
    @Override
    public Object c(qh.w_2 container) {
        return FirebaseInstallationsRegistrar.a(container);
    }
}
