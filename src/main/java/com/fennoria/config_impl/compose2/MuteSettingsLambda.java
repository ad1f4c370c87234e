/*
 * Serves two unrelated one-argument callbacks from one class, chosen by which constructor ran.
 * Kind 0 forwards a typed keyword, with the mute type and two states, to MuteSettingsScreenKt.D.
 * Kind 1 copies animated scale, rotation and origin values onto a graphics layer on each call.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.MuteType;

import graphics.LayerScope;
import graphics.PackedOrigin;

import states.ActionContext;
import states.ComposeStateValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import animation.AnimatedTransition;

/**
 * One-argument lambda; [kind] selects between the mute keyword callback and the layer update.
 */
public final class MuteSettingsLambda implements Function1 {
    public final int kind;
    /**
     * Typed as Object because it holds a MuteType for kind 0 and the scale state for kind 1;
     * invoke casts it back according to kind.
     */
    public final Object type;
    public final ActionContext state;
    public final ComposeStateValue other;

    /** Mute keyword callback for the given [MuteType] and its two states. */
    public MuteSettingsLambda(final MuteType type, final ActionContext state, final ActionContext other) {
        this.kind = 0;
        this.type = type;
        this.state = state;
        this.other = other;
    }

    /** Layer update: [type] holds the scale, [other] the rotation and [state] the origin. */
    public MuteSettingsLambda(final ActionContext state, final AnimatedTransition.ValueState type, final AnimatedTransition.ValueState other) {
        this.kind = 1;
        this.state = state;
        this.type = type;
        this.other = other;
    }

    @Override
    public final Object invoke(final Object p1) {
        switch (kind) {
            case 0: {
                final MuteType type = (MuteType) this.type;
                // The constructor stored the second ActionContext in the other field, so it is
                // cast back to ActionContext here.
                final ActionContext bodyKeysList = (ActionContext) this.other;
                final String keyword = (String) p1;
                return MuteSettingsScreenKt.D(type, state, bodyKeysList, keyword);
            }
            default: {
                // Kind 1 expects p1 to be a LayerScope; any other argument fails at the cast on
                // the next line.
                final ComposeStateValue scaleState = (ComposeStateValue) type;
                final LayerScope gl = (LayerScope) p1;
                // Both axes read the same scale state, so X and Y stay equal; for example, a value
                // of 1.5 enlarges the layer by half in each direction.
                gl.setScaleX(((Number) scaleState.getValue()).floatValue());
                gl.setScaleY(((Number) scaleState.getValue()).floatValue());
                gl.setRotation(((Number) other.getValue()).floatValue());
                // The origin comes from state as a PackedOrigin, and its packedValue is passed to
                // the layer as is.
                gl.setOrigin(((PackedOrigin) state.getValue()).packedValue);
                return Unit.INSTANCE;
            }
        }
    }
}
