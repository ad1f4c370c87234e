/*
 * Dispatches a one-argument call to one of five actions, chosen by kind. Four pass the argument
 * and the captured object to a static handler in another module. The default branch reads a float
 * from a captured supplier and sets a layer's scale and origin from it.
 */
package com.fennoria.main_usecase_impl;

import android.content.DialogInterface;

import com.fennoria.pf_api.PagerFragmentViewModel;
import com.fennoria.pf_bsky.timeline.BsTimelineViewModel;
import com.fennoria.pf_fediverse.mky_profile.MkyProfileScreenKt;
import com.fennoria.publish_mky.MisskeyPublishActivity;

import functions.NoArgFunction;
import functions.OneArgFunction;

import scaling.ScaleMath;

import ui.LayerScope;

import values.UnitValue;

import widget.FloatSupplier;

/**
 * One-argument callback whose behaviour is chosen by {@code kind}.
 */
public final class MainUseCaseHandler implements OneArgFunction {
    public final int kind;
    public final Object captured;

    public MainUseCaseHandler(Object obj, int i) {
        this.kind = i;
        this.captured = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return ShowFanboxPassphraseGuideDialogPresenter.onGuideDialogEvent((NoArgFunction) this.captured, (DialogInterface) obj);
            case 1:
                return BsTimelineViewModel.onTextReceived((PagerFragmentViewModel) this.captured, (String) obj);
            case 2:
                OneArgFunction onDispose = (OneArgFunction) this.captured;
                // Unlike the other delegating cases, the captured callback goes second and the
                // received text goes first, matching the handler's parameter order.
                return MkyProfileScreenKt.onTextWithCallback((String) obj, onDispose);
            case 3:
                return MisskeyPublishActivity.onFlagReceived((MisskeyPublishActivity) this.captured, (Boolean) obj);
            default:
                FloatSupplier supplier = (FloatSupplier) this.captured;
                LayerScope drawScope = (LayerScope) obj;
                // The supplier is read on every call, so the scale follows the supplier's current
                // value rather than a value captured when this callback was made.
                float floatValue = ((Number) supplier.currentValue()).floatValue();
                // Scale is the ratio of the two sizes derived from the same value: for example,
                // scaled 30 and base 20 give 1.5.
                float scaled = ScaleMath.scaledSize(drawScope, floatValue);
                float base = ScaleMath.baseSize(drawScope, floatValue);
                // a zero base size keeps the scale at 1
                drawScope.setScale(base == 0.0f ? 1.0f : scaled / base);
                // The origin is set after the scale, on every call.
                drawScope.setOrigin(ScaleMath.ORIGIN);
                return UnitValue.INSTANCE;
        }
    }
}
