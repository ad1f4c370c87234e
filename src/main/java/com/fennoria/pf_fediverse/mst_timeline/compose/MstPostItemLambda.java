/*
 * Three one-argument callbacks selected by mode. The first is a media click that forwards the
 * tapped index with its status. The second is an animation listener that copies an animated value
 * into a float and then signals a change. The third builds a magnifier through MagnifierSupport,
 * or reports that it is unsupported and returns null.
 */
package com.fennoria.pf_fediverse.mst_timeline.compose;

import android.os.Build;

import animation.AnimatableValue;

import com.fennoria.config_impl.compose.resources.TapExCallbackDispatcher;
import com.fennoria.domain.NotSupportedKt;
import com.fennoria.pf_fediverse.mst_timeline.MstTimelineScreenListener;

import control.ChangeNotifier;

import dimension.ResourceProvider;

import functions.NoArgFunction;
import functions.OneArgFunction;

import magnifier.Api28MagnifierFactory;
import magnifier.DefaultMagnifierFactory;
import magnifier.MagnifierSupport;

import torvanix.api.entity.Status;

import motion.AnimatedFloat;

import runtime.ActionContext;

import selection.MagnifierSource;

import unit.UnitValue;

public final class MstPostItemLambda implements OneArgFunction {
    public final int mode;
    public final Object target;
    public final Object arg;

    public MstPostItemLambda(int mode, Object target, Object arg) {
        this.mode = mode;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0:
                // The argument is the boxed media index, so a null or non-Integer argument throws.
                return MstPostItemKt.invokeClickMedia((MstTimelineScreenListener) this.target, (Status) this.arg, ((Integer) obj).intValue());
            case 1:
                AnimatedFloat animatedFloat = (AnimatedFloat) this.target;
                ChangeNotifier changeNotifier = (ChangeNotifier) this.arg;
                // The float is set before onChange runs, so whatever the notification triggers
                // reads the new value.
                animatedFloat.setValue(((Number) ((AnimatableValue) obj).getValue()).floatValue());
                changeNotifier.onChange.invoke();
                return UnitValue.INSTANCE;
            default:
                ResourceProvider resourceProvider = (ResourceProvider) this.target;
                ActionContext actionContext = (ActionContext) this.arg;
                NoArgFunction noArgFunction = (NoArgFunction) obj;
                TapExCallbackDispatcher tapExCallbackDispatcher = new TapExCallbackDispatcher(noArgFunction, 5);
                MagnifierSource magnifierSource = new MagnifierSource(resourceProvider, actionContext);
                // When support is reported, API level 28 gets its own factory and every other
                // level gets the default one. For example, SDK_INT 29 uses
                // DefaultMagnifierFactory.
                if (MagnifierSupport.isSupported()) {
                    return MagnifierSupport.magnifier(tapExCallbackDispatcher, magnifierSource, Build.VERSION.SDK_INT == 28 ? Api28MagnifierFactory.INSTANCE : DefaultMagnifierFactory.INSTANCE);
                }
                // In the unsupported case the report is made and null is returned, so callers of
                // this mode can receive null.
                NotSupportedKt.reportUnsupported("Magnifier is only supported on API level 28 and higher.");
                return null;
        }
    }
}
