/*
 * Restart lambda that redraws the timeline action settings preview on the captured provider,
 * reusing the service type, theme, label flag and icon size it was built with.
 */
package app.di;

import androidx.compose.runtime.Composer;

import com.fennoria.domain.ServiceType;
import com.fennoria.domain.Theme;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class TimelineActionSettingsPreviewLambda implements Function2 {
    public final ServiceType serviceType;
    public final ServiceFunctionProviderImpl provider;
    public final Theme theme;
    public final boolean showLabel;
    public final float iconSize;
    public final int changed;

    public TimelineActionSettingsPreviewLambda(ServiceFunctionProviderImpl provider, ServiceType serviceType, Theme theme, boolean showLabel, float iconSize, int changed) {
        this.serviceType = serviceType;
        this.provider = provider;
        this.theme = theme;
        this.showLabel = showLabel;
        this.iconSize = iconSize;
        this.changed = changed;
    }

    @Override // functions.Function2
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Integer) second).intValue();
        // Only the composer is taken from the caller; the Integer argument is unboxed and dropped,
        // and the stored change flags are passed with bit 0 set through updateChangedFlags.
        this.provider.TimelineActionSettingsPreviewContent(this.serviceType, this.theme, this.showLabel, this.iconSize, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
