/*
 * Takes one argument and does one of two things with the captured state. Kind 0 passes a picked
 * TPColor together with the state to MenuIconColorScreenKt.f. Any other kind stores a whole color
 * list into the state.
 */
package com.fennoria.config_impl.compose2;

import com.fennoria.domain.TPColor;

import states.ActionContext;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * One-argument lambda over a state; [kind] selects between the color pick and the list update.
 */
public final class ColorPickerHandler implements Function1 {
    public final int kind;
    public final ActionContext state;

    public ColorPickerHandler(final int kind, final ActionContext state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(final Object colors) {
        switch (kind) {
            case 0: {
                return MenuIconColorScreenKt.f(state, (TPColor) colors);
            }
            default: {
                final List<TPColor> list = (List<TPColor>) colors;
                // A null state turns the list update into a no-op that still returns Unit; kind 0
                // instead passes the null state on unchanged.
                if (state != null) {
                    state.setValue(list);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
