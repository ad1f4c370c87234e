/*
 * Gives two no-argument calls the single Function0 type, each constructor fixing dispatchKind. A
 * Function1 target gives kind 0, which calls UniversalImageAreaKt.onImageLongClick. A
 * NetworkWaterfallChartView target gives kind 1, which calls
 * NetworkWaterfallChartView.visibilityChangedMessage. In both cases the int goes first.
 */
package com.fennoria.core_compose.universal_post;

import com.fennoria.network_waterfall_chart.NetworkWaterfallChartView;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

public final class NetworkWaterfallChartFunction0 implements Function0 {
    public final int dispatchKind;
    public final int arg;
    public final Object target;

    /**
     * The overload is chosen by parameter types, so the kind always matches what target holds and
     * the cast in invoke cannot fail for an object built here.
     */
    public NetworkWaterfallChartFunction0(Function1 target, int arg) {
        this.dispatchKind = 0;
        this.target = target;
        this.arg = arg;
    }

    public NetworkWaterfallChartFunction0(int arg, NetworkWaterfallChartView target) {
        dispatchKind = 1;
        this.arg = arg;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        return switch (dispatchKind) {
            case 0 -> UniversalImageAreaKt.onImageLongClick(arg, (Function1) target);
            default -> NetworkWaterfallChartView.visibilityChangedMessage(arg, (NetworkWaterfallChartView) target);
        };
    }
}
