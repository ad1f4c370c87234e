/*
 * Restart lambda that re-invokes the provider's initial visibility settings dialog with the
 * dismiss callback captured at creation.
 */
package app.di;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class InitialVisibilitySettingsDialogLambda implements Function2 {
    public final ServiceFunctionProviderImpl provider;
    public final Function0 onDismiss;
    public final int changed;

    public InitialVisibilitySettingsDialogLambda(ServiceFunctionProviderImpl provider, Function0 onDismiss, int changed) {
        this.provider = provider;
        this.onDismiss = onDismiss;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // The incoming integer is ignored; the captured change flags get bit 0 set, Compose's
        // force bit, and pass through updateChangedFlags before the call.
        this.provider.ShowInitialVisibilitySettingsDialog(this.onDismiss, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
